/*
 * Turns one ringtone into a ringtone, notification, alarm or download. A tapped option goes to
 * PermissionTypeHandler along with both launchers and the type and loading states. The launchers'
 * callbacks set loading to true only when their permission ends up granted. Loading true starts
 * the LaunchedEffect, which runs saveRingtone on the IO dispatcher, then clears loading and shows
 * a toast; meanwhile the rows are disabled and a spinner shows. saveRingtone copies the asset into
 * MediaStore or a public folder and, except for downloads, makes it the default sound.
 */
package com.evnelia.sound.music.unique.screens

import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evnelia.sound.music.unique.R
import com.evnelia.sound.music.unique.common.RingtoneType
import com.evnelia.sound.music.unique.common.isWriteExternalStoragePermission
import com.evnelia.sound.music.unique.model.RingtoneModel
import com.evnelia.sound.music.unique.model.RingtoneViewModel
import java.io.File
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ids 1 to 4 are what PermissionTypeHandler receives; the tests expect 3 to select the alarm and
 * an id outside this list to change nothing.
 */
private val options = listOf(
    OptionModel(1, "Ringtone", R.drawable.ringtone, Color(0xFF1565C0)),
    OptionModel(2, "Notification", R.drawable.notifications, Color(0xFFE65100)),
    OptionModel(3, "Alarm", R.drawable.music, Color(0xFF6A1B9A)),
    OptionModel(4, "Download", R.drawable.arrow, Color(0xFF00695C)),
)

/**
 * Writing system sounds needs the write-settings permission first, and up to API 28 storage
 * access as well; only then is the ringtone set.
 */
fun handlePermission(
    context: Context,
    writeSettingPermission: () -> Unit,
    externalStoragePermission: () -> Unit,
    setAsRingtone: () -> Unit,
) {
    // Checks run in order: write settings first, then storage on API 28 and below, so a device
    // missing both is first sent only to the settings screen.
    when {
        !Settings.System.canWrite(context) -> writeSettingPermission()
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !isWriteExternalStoragePermission(context) ->
            externalStoragePermission()
        else -> setAsRingtone()
    }
}

@Composable
fun SetRingtoneScreen(viewModel: RingtoneViewModel, item: RingtoneModel) {
    val context = LocalContext.current
    val currentType = remember { mutableStateOf(RingtoneType.RINGTONE) }
    val loading = remember { mutableStateOf(false) }
    val externalStoragePermission =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.isNotEmpty() && result.values.all { it }) loading.value = true
            else Toast.makeText(context, "Storage permission denied", Toast.LENGTH_SHORT).show()
        }
    val writeSettingPermissionResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The activity result carries no grant, so canWrite is read again when the settings
            // screen returns.
            if (Settings.System.canWrite(context)) loading.value = true
            else Toast.makeText(context, "Write settings permission denied", Toast.LENGTH_SHORT).show()
        }
    val onOption = PermissionTypeHandler(
        context, externalStoragePermission, writeSettingPermissionResult, currentType, loading
    )

    // The effect restarts on each change of loading and returns at once for false, so only a
    // switch to true saves; clearing loading at the end restarts it into that early return.
    LaunchedEffect(loading.value) {
        if (!loading.value) return@LaunchedEffect
        // Read before switching threads, so the save uses the type chosen when it started.
        val type = currentType.value
        val message = withContext(Dispatchers.IO) {
            try {
                // Any exception becomes the toast "Failed: " plus its message, which may be null.
                saveRingtone(context, item.audioName, type)
                // Example: downloading "calm chime.ogg" gives "Downloaded calm chime.ogg"; setting
                // the Morning Bell row as alarm gives "Morning Bell set as alarm", with the enum
                // name lower-cased.
                if (type == RingtoneType.DOWNLOAD) "Downloaded ${item.audioName}"
                else "${item.audioNameWithOutExtension} set as ${type.name.lowercase()}"
            } catch (e: Exception) {
                "Failed: ${e.message}"
            }
        }
        withContext(Dispatchers.Main) {
            loading.value = false
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    Column {
        // A no-op click: the row is reused here only for its play and favourite buttons.
        ListItems(item = item, onClick = {}, viewModel, false)
        options.forEach { option ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 6.dp)
                    .background(option.color, RoundedCornerShape(12.dp))
                    .clickable(enabled = !loading.value) { onOption(option.id) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painterResource(option.icons), contentDescription = null, tint = Color.Unspecified)
                Text(option.title, Modifier.padding(start = 12.dp), color = Color.White)
            }
        }
        if (loading.value) CircularProgressIndicator(Modifier.padding(16.dp))
    }
    StopPlaybackOnPause(viewModel)
}

/**
 * Copies assets/ringtone/[audioName] into MediaStore for [type]; a ringtone, notification or alarm
 * then becomes the default sound of that kind. Up to API 28 the file is written to a public folder
 * and MediaStore records its path; a download stops there.
 */
fun saveRingtone(context: Context, audioName: String, type: RingtoneType): Uri {
    // Every insert carries the display name; each of the three sound types adds one flag and a
    // download adds none.
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, audioName)
        when (type) {
            RingtoneType.RINGTONE -> put(MediaStore.Audio.Media.IS_RINGTONE, true)
            RingtoneType.NOTIFICATION -> put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
            RingtoneType.ALARM -> put(MediaStore.Audio.Media.IS_ALARM, true)
            RingtoneType.DOWNLOAD -> Unit
        }
    }
    // API 28 and below write a real file first; newer versions insert the row and then write
    // through its uri.
    val legacy = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
    if (legacy) {
        val folder = if (type == RingtoneType.DOWNLOAD) Environment.DIRECTORY_DOWNLOADS else Environment.DIRECTORY_RINGTONES
        // mkdirs creates a missing folder; an existing file of the same name is overwritten by
        // outputStream.
        val file = File(Environment.getExternalStoragePublicDirectory(folder).apply { mkdirs() }, audioName)
        copyAsset(context, audioName, file.outputStream())
        // On these versions a download ends here and never reaches MediaStore.
        if (type == RingtoneType.DOWNLOAD) return Uri.fromFile(file)
        // The DATA column ties the inserted row to the file just written.
        values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
    }
    val resolver = context.contentResolver
    val collection = if (type == RingtoneType.DOWNLOAD) MediaStore.Downloads.EXTERNAL_CONTENT_URI
    else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    // A null insert becomes an IOException, which the screen turns into a "Failed" toast.
    val uri = resolver.insert(collection, values) ?: throw IOException("MediaStore refused $audioName")
    if (!legacy) copyAsset(context, audioName, resolver.openOutputStream(uri) ?: throw IOException("Cannot write $uri"))
    val ringtoneType = when (type) {
        RingtoneType.RINGTONE -> RingtoneManager.TYPE_RINGTONE
        RingtoneType.NOTIFICATION -> RingtoneManager.TYPE_NOTIFICATION
        RingtoneType.ALARM -> RingtoneManager.TYPE_ALARM
        // A download returns without changing any default sound.
        RingtoneType.DOWNLOAD -> return uri
    }
    // Needs the write-settings permission that handlePermission checks first.
    RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, uri)
    return uri
}

private fun copyAsset(context: Context, audioName: String, target: OutputStream) {
    // Reads from assets/ringtone/; use closes both streams, including the caller's target, even
    // when copying throws.
    context.assets.open("ringtone/$audioName").use { input -> target.use { input.copyTo(it) } }
}
