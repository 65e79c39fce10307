package com.evnelia.sound.music.unique.model

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.widget.Toast
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.evnelia.sound.music.unique.R
import com.evnelia.sound.music.unique.common.RingtoneConsentManager
import com.evnelia.sound.music.unique.common.capitalizeWordFirstLetter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The store is declared once, as a top-level extension on Context, and always reached through the
 * application context, so every view model reads and writes the same "favorites" preferences file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "favorites")

@HiltViewModel
class RingtoneViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val consentManager: RingtoneConsentManager,
) : ViewModel() {

    private val _homeList = MutableStateFlow<List<RingtoneModel>>(emptyList())
    val getHomeList: StateFlow<List<RingtoneModel>> = _homeList

    object PreferencesKeys {
        val FAVORITES = stringSetPreferencesKey("favorites")
    }

    /**
     * An absent key reads as an empty set, so a fresh install emits no favorites rather than null.
     */
    val favoritesFlow: Flow<Set<String>> = context.dataStore.data
        .map { preferences ->
            preferences[PreferencesKeys.FAVORITES] ?: setOf()
        }

    var mInterstitialAd: InterstitialAd? = null

    /**
     * -1 means no item is playing; it is the value restored on completion, error and stop.
     */
    private val _selectPosition = MutableStateFlow(-1)
    val getSelectPosition: StateFlow<Int> = _selectPosition

    internal var currentMediaPlayer: MediaPlayer? = null

    init {
        loadRingtone()
    }


    private fun loadRingtone() {
        viewModelScope.launch(Dispatchers.IO) {
            var count = 0
            val ringtoneList = context.assets.run {
                val colors = context.resources.getStringArray(R.array.colors)
                // list may return null, and that case falls through to an empty list. Colors
                // repeat cyclically: with 5 colors, the item at index 7 gets color 2.
                list("ringtone")?.mapIndexed { i, s ->
                    RingtoneModel(
                        id = count++,
                        audioNameWithOutExtension = capitalizeWordFirstLetter(title = s.substringBeforeLast(".")),
                        audioPath = "file:///android_asset/ringtone/${s}",
                        color = colors[i % colors.size],
                        audioName = s
                    )
                }
            } ?: emptyList()
            Log.d("list", ringtoneList.toString())
            _homeList.value = ringtoneList
        }
    }

    suspend fun toggleFavorite(favorite: String) {
        // edit runs as one atomic read-modify-write, so two quick toggles of the same name cannot
        // overwrite each other.
        context.dataStore.edit { preferences ->
            val favorites = preferences[PreferencesKeys.FAVORITES] ?: setOf()
            if (favorites.contains(favorite)) {
                preferences[PreferencesKeys.FAVORITES] = favorites - favorite
            } else {
                preferences[PreferencesKeys.FAVORITES] = favorites + favorite
            }
        }
    }

    suspend fun isFavorite(favorite: String): Boolean {
        // Takes a single snapshot of the stored set instead of keeping a subscription open.
        val currentList = context.dataStore.data.first()[PreferencesKeys.FAVORITES] ?: setOf()
        return currentList.contains(favorite)
    }

    internal fun adSize(activity: Activity, ad: AdView): AdSize {
        val displayMetrics = context.resources.displayMetrics
        // On API 30 and later the width comes from the window bounds, falling back to the view's
        // own width when those are unavailable. Older versions use the display width.
        val adWidthPixels = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager?.currentWindowMetrics
            windowMetrics?.bounds?.width() ?: ad.width
        } else {
            displayMetrics.widthPixels
        }

        // Convert the width from pixels to dp.
        val adWidth = (adWidthPixels / displayMetrics.density).toInt()

        // Get the ideal ad size for the current screen orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    fun displayAnchoredAdaptiveBanner(activity: Activity, adView: AdView) {
        viewModelScope.launch {
            adView.adUnitId = context.applicationContext.getString(R.string.banner)
            adView.setAdSize(adSize(activity, adView))
            val adRequest: AdRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    fun loadInterAds() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            context.getString(R.string.interstitial),
            adRequest,
            object : InterstitialAdLoadCallback() {
                // On failure the reference is cleared, so callers see a null ad instead of a stale
                // one.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d("tag", "onAdFailedToLoad")
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("tag", "onAdLoaded")
                    mInterstitialAd = interstitialAd
                }
            })
    }

    fun play(playingId: Int, audioName: String) {
        // Release current MediaPlayer if it exists (stops previous audio)
        currentMediaPlayer?.release()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                Log.d("media", "Attempting to load audio from assets: tones/$audioName")
                // Path to your audio file in the assets folder
                val assetFileDescriptor = context.assets.openFd("ringtone/$audioName")

                // Initialize MediaPlayer and set the audio source using file descriptor
                val mediaPlayer = MediaPlayer().apply {
                    // The offset and length are needed because the descriptor covers the whole
                    // packaged file; without them playback would start at the package's first byte
                    // instead of the asset's.
                    // The player keeps its own copy of the descriptor, so the asset's is closed
                    // once the source is set, or once setting it fails.
                    assetFileDescriptor.use {
                        setDataSource(
                            assetFileDescriptor.fileDescriptor,
                            assetFileDescriptor.startOffset,
                            assetFileDescriptor.length
                        )
                    }
                    // Set up listener for when the MediaPlayer is prepared
                    setOnPreparedListener {
                        start()  // Start playback when ready
                        Log.d("media", "Started playing audio: $audioName (play setOnPreparedListener)")
                        // Mark this item as the one playing
                        viewModelScope.launch(Dispatchers.Main) {
                            // Selection changes are posted to Main so collectors of
                            // getSelectPosition always see updates from one thread, even though
                            // the prepared callback may arrive elsewhere.
                            _selectPosition.value = playingId
                        }
                    }

                    // Set a listener for when the audio finishes playing
                    setOnCompletionListener {
                        release()  // Release the media player after playback completes
                        currentMediaPlayer = null
                        viewModelScope.launch(Dispatchers.Main) {
                            _selectPosition.value = -1 // Reset selection when completed
                        }
                    }

                    // Handle playback errors
                    setOnErrorListener { mp, what, extra ->
                        Log.e("media", "Error occurred: what=$what, extra=$extra , mp=$mp(play setOnErrorListener)")
                        release()
                        currentMediaPlayer = null
                        viewModelScope.launch(Dispatchers.Main) {
                            _selectPosition.value = -1 // Reset selection on error
                        }
                        // Returning true marks the error as handled, so the completion listener
                        // does not also run and release the player a second time.
                        true  // Return true to indicate the error was handled
                    }

                    // Prepared only once every listener is set, so the prepared event cannot
                    // arrive before its listener does.
                    prepareAsync()  // Use asynchronous preparation
                }

                // The player is stored only after its source and listeners are set, so later stop
                // or clear calls act on a fully built player. The store is locked with onCleared and
                // releases the player that an earlier tap stored, so two quick taps leave one
                // playing; once the view model is cleared, the new player is released instead.
                synchronized(this@RingtoneViewModel) {
                    currentMediaPlayer?.release()
                    if (isActive) currentMediaPlayer = mediaPlayer else mediaPlayer.release()
                }

            } catch (e: FileNotFoundException) {
                // Handle file not found exception
                Log.d("media", e.message + " (play catch)")
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Audio Not Found: ${e.message}", Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (e: Exception) {
                // Handle other exceptions
                Log.d("media", e.message + " (play catch)")
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Audio Not Found: ${e.message}", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    fun stopWithLifeCycle() {
        viewModelScope.launch(Dispatchers.IO) {
            // stop is called only while playing, because calling it in other states can throw. The
            // player is released in finally either way, so it is never leaked.
            currentMediaPlayer?.let { mediaPlayer ->
                try {
                    // Check if the MediaPlayer is playing before stopping
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.stop()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } finally {
                    // Release the MediaPlayer resources
                    mediaPlayer.release()
                    currentMediaPlayer = null
                }
            }
            // The selection is reset even when no player existed, so the UI always returns to the
            // idle state.
            viewModelScope.launch(Dispatchers.Main) {
                _selectPosition.value = -1 // Reset selection when completed
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ensure MediaPlayer is released when the ViewModel is cleared
        synchronized(this) {
            currentMediaPlayer?.release()
            currentMediaPlayer = null
        }
    }
}
