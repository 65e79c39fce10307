package com.evnelia.sound.music.unique.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Upper-cases the first letter of every space-separated word and leaves the rest as it is.
 */
fun capitalizeWordFirstLetter(title: String): String =
    title.split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercaseChar() } }

/**
 * This checks only the runtime grant. handlePermission asks for it only up to API 28.
 */
fun isWriteExternalStoragePermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
