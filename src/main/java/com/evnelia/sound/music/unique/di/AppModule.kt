package com.evnelia.sound.music.unique.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Application-wide module of the singleton component; every binding the app needs comes from an
 * @Inject constructor, so it provides nothing of its own.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule
