/*
 * Drives the app through Robolectric and the Compose test rule. Tests that write sounds register
 * FakeMediaStore under the MediaStore authority before starting, so inserted rows and written
 * bytes can be checked. The helpers poll the semantics tree for up to 5000 ms; waitForToast also
 * idles the main looper, where toasts are posted. Write-settings access is switched through its
 * app-ops mode to steer the permission branches. The asserted titles assume assets such as
 * "morning bell.ogg", "calm chime.ogg" and "digital beep.ogg" under assets/ringtone.
 */
package com.evnelia.sound.music.unique

import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.evnelia.sound.music.unique.common.capitalizeWordFirstLetter
import com.evnelia.sound.music.unique.common.RingtoneType
import com.evnelia.sound.music.unique.model.RingtoneViewModel
import com.evnelia.sound.music.unique.screens.PermissionTypeHandler
import com.evnelia.sound.music.unique.screens.handlePermission
import com.google.android.gms.ads.AdView
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** The host's MediaStore: keeps each inserted row and the bytes written to it. */
class FakeMediaStore : ContentProvider() {
    /**
     * Rows in insert order; an inserted row's id is its 1-based position, so the first insert gets
     * id 1.
     */
    val rows = mutableListOf<Pair<Uri, ContentValues>>()
    /**
     * One temp file per uri, created on its first open.
     */
    private val files = mutableMapOf<Uri, File>()

    /**
     * getValue throws NoSuchElementException for a uri that was never opened.
     */
    fun bytes(uri: Uri) = files.getValue(uri).readBytes()
    override fun onCreate() = true
    /**
     * Example: the first insert into the Downloads collection returns that collection's uri with
     * /1 appended; the values are copied, so later changes by the caller don't alter the record.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, rows.size + 1L).also { rows += it to ContentValues(values) }

    /**
     * Repeated opens of one uri reach the same temp file; parseMode turns a mode such as "w" into
     * flags.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
        files.getOrPut(uri) { File.createTempFile("media", null) }, ParcelFileDescriptor.parseMode(mode)
    )

    /**
     * Query, update and delete are not used by saveRingtone and do nothing.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun getType(uri: Uri) = "audio/ogg"
}

/**
 * Every test runs on the same fixed screen size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainActivity
    /**
     * Looked up on each use from the activity's store, so it is the instance the activity's
     * viewModels() created.
     */
    private val viewModel get() = ViewModelProvider(activity)[RingtoneViewModel::class.java]

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home list has loaded once its "Morning Bell" row appears.
        waitFor("Morning Bell")
    }

    /**
     * With shown false it waits for the text to disappear; either way it throws after 5000 ms.
     */
    private fun waitFor(text: String, shown: Boolean = true) = compose.waitUntil(5000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == shown
    }

    private fun waitForToast(): String {
        // The latest toast stays set until ShadowToast.reset, so a second toast needs a reset
        // first.
        compose.waitUntil(5000) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast() != null
        }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Several rows carry buttons with the same label, so the row title as an ancestor picks one.
     */
    private fun button(text: String, row: String) = compose.onNode(hasText(text) and hasAnyAncestor(hasText(row)))

    /**
     * MODE_ERRORED denies the op and MODE_ALLOWED grants it.
     */
    private fun allowWriteSettings(allowed: Boolean) = shadowOf(context.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.packageName,
            if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)

    private fun choose(row: String, option: String) {
        // Tapping the row opens the set-as screen; the wait covers the navigation.
        compose.onNodeWithText(row).performClick()
        waitFor(option)
        compose.onNodeWithText(option).performClick()
    }

    private fun setAs(row: String, option: String): String {
        choose(row, option)
        return waitForToast()
    }

    @Test
    fun homeListsEveryAssetWithCapitalisedTitles() {
        start()
        for (title in listOf("Calm Chime", "Digital Beep", "Morning Bell")) compose.onNodeWithText(title).assertExists()
    }

    @Test
    fun capitalizeWordFirstLetterRule() {
        assertEquals("Soft Bell Ring", capitalizeWordFirstLetter("soft bell ring"))
        assertEquals("Bell", capitalizeWordFirstLetter("bell"))
        assertEquals("", capitalizeWordFirstLetter(""))
    }

    @Test
    fun playShowsStopAndStopResets() {
        // Each media file reports a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        start()
        val id = viewModel.getHomeList.value.first { it.audioName == "morning bell.ogg" }.id
        button("Play", "Morning Bell").performClick()
        waitFor("Stop")
        assertEquals(id, viewModel.getSelectPosition.value)
        button("Stop", "Morning Bell").performClick()
        waitFor("Stop", shown = false)
        // -1 is the selection with nothing playing.
        assertEquals(-1, viewModel.getSelectPosition.value)

        val players = CopyOnWriteArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        viewModel.play(0, "calm chime.ogg")
        viewModel.play(1, "digital beep.ogg")
        // Exactly one of the two players not in END means the first was released when the second
        // started.
        compose.waitUntil(5000) { players.size == 2 && players.count { it.state != ShadowMediaPlayer.State.END } == 1 }

        // An asset that doesn't exist ends in a toast rather than a crash.
        viewModel.play(9, "missing.ogg")
        assertTrue(waitForToast().startsWith("Audio Not Found: "))
    }

    @Test
    fun favouritesAreListedAndSurviveANewViewModel() {
        start()
        button("Favorite", "Calm Chime").performClick()
        button("Favorite", "Digital Beep").performClick()
        compose.onNodeWithText("Favorites").performClick()
        waitFor("Calm Chime")
        waitFor("Digital Beep")
        compose.onNodeWithText("Morning Bell").assertDoesNotExist()

        // A new view model built on the same context still sees the favourite, so favourites are
        // stored outside the first instance.
        val again = RingtoneViewModel(context, viewModel.consentManager)
        assertTrue(runBlocking { again.isFavorite("calm chime.ogg") })

        button("Unfavorite", "Calm Chime").performClick()
        waitFor("Calm Chime", shown = false)
        compose.onNodeWithText("Digital Beep").assertExists()
        button("Unfavorite", "Digital Beep").performClick()
        // The empty-state text of the favourites screen once no favourite is left.
        waitFor("Not Found Any favorite Ringtones!")
    }

    @Test
    fun refusedWriteSettingsAsksForItAndSetsNothing() {
        allowWriteSettings(false)
        start()
        choose("Morning Bell", "Ringtone")
        compose.waitForIdle()
        // A missing permission is expected to open the system write-settings screen for this
        // package.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.action)
        assertEquals("package:${context.packageName}", intent.dataString)

        // Cancelling returns with canWrite still false, so the launcher toasts and no ringtone
        // setting is written.
        shadowOf(activity).receiveResult(intent, android.app.Activity.RESULT_CANCELED, null)
        assertEquals("Write settings permission denied", waitForToast())
        assertNull(Settings.System.getString(context.contentResolver, Settings.System.RINGTONE))
    }

    @Test
    fun grantedSetsRingtoneAndAlarm() {
        val store = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        allowWriteSettings(true)
        start()
        assertEquals("Morning Bell set as ringtone", setAs("Morning Bell", "Ringtone"))
        // single() also proves that only one MediaStore row was inserted.
        val (ringtone, values) = store.rows.single()
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE))
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE))

        // The earlier toast is cleared so waitForToast returns the new one; Alarm is tapped
        // directly because the set-as screen is still shown.
        ShadowToast.reset()
        compose.onNodeWithText("Alarm").performClick()
        assertEquals("Morning Bell set as alarm", waitForToast())
        // last() because the ringtone row is still first.
        val (alarm, alarmValues) = store.rows.last()
        assertTrue(alarmValues.getAsBoolean(MediaStore.Audio.Media.IS_ALARM))
        assertEquals(alarm, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM))
    }

    @Test
    fun downloadCopiesTheFileIntoDownloads() {
        val store = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        start()
        assertEquals("Downloaded calm chime.ogg", setAs("Calm Chime", "Download"))
        val (uri, values) = store.rows.single()
        // The download went into the Downloads collection, not the audio one.
        assertTrue(uri.toString().startsWith(MediaStore.Downloads.EXTERNAL_CONTENT_URI.toString()))
        assertEquals("calm chime.ogg", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        val asset = context.assets.open("ringtone/calm chime.ogg").use { it.readBytes() }
        // The bytes written through the row's uri equal the asset.
        assertTrue(asset.contentEquals(store.bytes(uri)))
    }

    @Test
    fun adsStartOnceBannerGetsItsUnitAndPrivacyOptionsShow() {
        start()
        var ranAgain = false
        // The SDK was initialised during start, so a second call doesn't run its block.
        viewModel.consentManager.initializeMobileAdsSdk { ranAgain = true }
        assertFalse(ranAgain)
        val interstitial = viewModel.mInterstitialAd
        assertNotNull(interstitial)
        // Walks the view tree depth first and returns the first AdView.
        fun find(view: View): AdView? = view as? AdView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        assertEquals(context.getString(R.string.banner), find(activity.window.decorView)!!.adUnitId)

        compose.onNodeWithText("Privacy").performClick()
        // The action remains after the form closes, because the consent manager still reports it
        // as required.
        compose.onNodeWithText("Privacy").assertExists()

        compose.onNodeWithText("Morning Bell").performClick()
        waitFor("Ringtone")
        // Picking a row showed the loaded interstitial and loaded a new one in its place.
        assertNotSame(interstitial, viewModel.mInterstitialAd)
        assertNotNull(viewModel.mInterstitialAd)
    }

    @Test
    fun permissionRules() {
        fun branch(): String {
            var taken = ""
            // Records which of the three callbacks handlePermission calls.
            handlePermission(context, { taken = "write settings" }, { taken = "storage" }, { taken = "set" })
            return taken
        }
        allowWriteSettings(false)
        assertEquals("write settings", branch())
        allowWriteSettings(true)
        assertEquals("set", branch())

        start()
        val type = mutableStateOf(RingtoneType.DOWNLOAD)
        val loading = mutableStateOf(false)
        lateinit var handler: PermissionTypeHandler
        // Replaces the app's content so the handler can be built with launchers of its own;
        // loading is a plain state here, so no save runs.
        activity.setContent {
            handler = PermissionTypeHandler(
                activity,
                rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {},
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {},
                type, loading
            )
        }
        compose.waitForIdle()
        // 7 matches no option, so neither state changes.
        handler(7)
        assertEquals(RingtoneType.DOWNLOAD, type.value)
        assertFalse(loading.value)
        // With write settings allowed, id 3 selects the alarm and starts loading.
        handler(3)
        assertEquals(RingtoneType.ALARM, type.value)
        assertTrue(loading.value)
    }
}
