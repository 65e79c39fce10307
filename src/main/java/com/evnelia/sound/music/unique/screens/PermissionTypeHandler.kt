/*
 * Turns a numeric choice into a permission flow or an action. Codes 1 to 3 (ringtone,
 * notification, alarm) go through handlePermission with three callbacks, and each callback first
 * records its type in currentType. The callbacks either open the system write-settings screen,
 * request storage permissions through the passed launcher, or set loading to true. Code 4 handles
 * a download with its own API-level check. currentType and loading are Compose states shared with
 * the caller; this handler only writes them.
 */
package com.evnelia.sound.music.unique.screens

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.evnelia.sound.music.unique.common.RingtoneType
import com.evnelia.sound.music.unique.common.isWriteExternalStoragePermission

/**
 * Holds the launchers and Compose states created by its caller and keeps no state of its own, so
 * one instance can be invoked repeatedly with different codes.
 */
class PermissionTypeHandler(
    private val context: Context,
    private val externalStoragePermission: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val writeSettingPermissionResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val currentType: MutableState<RingtoneType>,
    private val loading: MutableState<Boolean>,
) : (Int) -> Unit {
    /**
     * A code other than 1 to 4 matches no branch of the when statement, which has no else, so
     * nothing happens.
     */
    override fun invoke(type: Int) {
        when (type) {
            1 -> {
                // handlePermission decides which of the three callbacks runs. Each callback sets
                // currentType before anything else, so the chosen type is recorded whichever path
                // is taken.
                handlePermission(
                    context = context,
                    writeSettingPermission = {
                        currentType.value = RingtoneType.RINGTONE
                        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                            // The package: URI opens the write-settings screen on this app's own
                            // entry instead of the general list of apps.
                            data = Uri.parse("package:${context.packageName}")
                        }
                        try {
                            // currentType is written before launch, so it already holds the
                            // requested type when the launcher's result arrives; it also keeps
                            // that value if launching fails.
                            writeSettingPermissionResult.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            // ActivityNotFoundException is caught before the broader Exception, so
                            // a device with no matching settings activity gets its own message.
                            Toast.makeText(context, "Unable to open settings.", Toast.LENGTH_SHORT)
                                .show()
                        } catch (e: Exception) {
                            // A null exception message is interpolated as the text null in the
                            // toast.
                            Toast.makeText(
                                context,
                                "Error occurred: ${e.message}",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    },
                    externalStoragePermission = {
                        currentType.value = RingtoneType.RINGTONE
                        externalStoragePermission.launch(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        )
                    },
                    setAsRingtone = {
                        currentType.value = RingtoneType.RINGTONE
                        loading.value = true
                    })
            }

            // Same flow as code 1; only the recorded type is NOTIFICATION.
            2 -> {
                handlePermission(
                    context = context,
                    writeSettingPermission = {
                        currentType.value = RingtoneType.NOTIFICATION
                        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                            data = Uri.parse("package:${context.packageName}")
                        }
                        try {
                            writeSettingPermissionResult.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context, "Unable to open settings.", Toast.LENGTH_SHORT)
                                .show()
                        } catch (e: Exception) {
                            Toast.makeText(
                                context,
                                "Error occurred: ${e.message}",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    externalStoragePermission = {
                        currentType.value = RingtoneType.NOTIFICATION
                        externalStoragePermission.launch(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        )
                    },
                    setAsRingtone = {
                        currentType.value = RingtoneType.NOTIFICATION
                        loading.value = true
                    })
            }

            // Same flow as code 1, with ALARM recorded as the type.
            3 -> {
                handlePermission(
                    context = context,
                    writeSettingPermission = {
                        currentType.value = RingtoneType.ALARM
                        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                            data = Uri.parse("package:${context.packageName}")
                        }
                        try {
                            writeSettingPermissionResult.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context, "Unable to open settings.", Toast.LENGTH_SHORT)
                                .show()
                        } catch (e: Exception) {
                            Toast.makeText(
                                context,
                                "Error occurred: ${e.message}",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    },
                    externalStoragePermission = {
                        currentType.value = RingtoneType.ALARM
                        externalStoragePermission.launch(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        )
                    },
                    setAsRingtone = {
                        currentType.value = RingtoneType.ALARM
                        loading.value = true
                    })
            }

            // Downloads skip handlePermission and the write-settings screen; only the storage
            // check below can stand between the request and loading.
            4 -> {
                currentType.value = RingtoneType.DOWNLOAD
                // Storage permission is only needed for downloads up to API 28
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // If the helper reports permission, loading goes true at once; otherwise
                    // loading is left unchanged here and only the permission request is made.
                    if (isWriteExternalStoragePermission(
                            context
                        )
                    ) {
                        loading.value = true
                    } else {
                        // Read and write storage are requested together. The launcher's result is
                        // a map from each permission name to whether it was granted.
                        externalStoragePermission.launch(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        )
                    }
                } else {
                    // From API 29 upward no permission is asked for and loading is set at once.
                    loading.value = true
                }
            }
        }
    }
}
