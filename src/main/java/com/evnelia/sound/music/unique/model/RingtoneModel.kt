/*
 * Holds one audio entry's id, names, file path and colour string; @Parcelize generates its
 * Parcelable code.
 */
package com.evnelia.sound.music.unique.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RingtoneModel(
        val id: Int,
        val audioName: String,
        val audioNameWithOutExtension: String,
        val audioPath: String,
        val color: String
) : Parcelable
