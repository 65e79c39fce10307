/*
 * Application class that starts Hilt's app-wide dependency graph, which MainActivity's injection
 * needs.
 */
package com.evnelia.sound.music.unique

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class RingtoneBaseApplication : Hilt_RingtoneBaseApplication()
