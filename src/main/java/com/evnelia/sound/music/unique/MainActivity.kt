/*
 * Runs the whole app in one activity. onCreate asks the consent manager for consent and then sets
 * the Compose content at once, so the screens appear without waiting for the answer. When the
 * consent flow completes, its callback updates the privacy action. If ads may be requested, the
 * callback also starts the ads SDK and loads an interstitial. RingtoneApp builds a top bar, a
 * banner in the bottom bar and a NavHost of three routes that all share the one view model. A
 * picked ringtone reaches the set-as route through the saved state of the entry that opened it.
 */
package com.evnelia.sound.music.unique

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.evnelia.sound.music.unique.common.RingtoneConsentManager
import com.evnelia.sound.music.unique.model.RingtoneModel
import com.evnelia.sound.music.unique.model.RingtoneViewModel
import com.evnelia.sound.music.unique.screens.FavoriteScreen
import com.evnelia.sound.music.unique.screens.HomeScreen
import com.evnelia.sound.music.unique.screens.SetRingtoneScreen
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.FormError
import dagger.hilt.android.AndroidEntryPoint

/**
 * Route names of the NavHost; HOME is the start destination and the only route whose top bar
 * offers Favorites.
 */
private const val HOME = "home"
private const val FAVORITES = "favorites"
private const val SET_AS = "setAs"
/**
 * Key under which openSetAs stores the picked RingtoneModel on the current entry; the SET_AS
 * destination reads it back from its previous entry.
 */
private const val RINGTONE_KEY = "ringtone"

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Activity-scoped, so this one instance is handed to every screen and they share playing
     * state, favourites and ads.
     */
    private val viewModel: RingtoneViewModel by viewModels()

    // The requirement is unknown until the consent update answers, so the action starts hidden.
    private val privacyOptionsRequired = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val consentManager = viewModel.consentManager
        consentManager.requestConsent(this, object : RingtoneConsentManager.OnConsentShowCompleteListener {
            override fun consentShowComplete(error: FormError?) {
                // Read again whether or not the form reported an error, since error is never
                // inspected.
                privacyOptionsRequired.value = consentManager.isPrivacyOptionsRequired()
                // Ads start only when consent allows requesting them; the interstitial load
                // follows the SDK initialisation inside the same block.
                if (consentManager.canRequestAds) {
                    consentManager.initializeMobileAdsSdk {
                        MobileAds.initialize(this@MainActivity)
                        viewModel.loadInterAds()
                    }
                }
            }
        })
        setContent { MaterialTheme { RingtoneApp() } }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun RingtoneApp() {
        val navController = rememberNavController()
        val backStackEntry by navController.currentBackStackEntryAsState()
        // Order matters: the item is stored before navigate, so once SET_AS is on top, the same
        // entry is its previous entry; the interstitial is shown after navigating, over the set-as
        // screen.
        val openSetAs: (RingtoneModel) -> Unit = { item ->
            navController.currentBackStackEntry?.savedStateHandle?.set(RINGTONE_KEY, item)
            navController.navigate(SET_AS)
            viewModel.mInterstitialAd?.let { ad ->
                ad.show(this)
                // Cleared before reloading so one loaded ad is shown at most once; with no ad
                // loaded, a pick only navigates.
                viewModel.mInterstitialAd = null
                viewModel.loadInterAds()
            }
        }
        Scaffold(
            topBar = {
                TopAppBar(title = { Text(stringResource(R.string.app_name)) }, actions = {
                    if (backStackEntry?.destination?.route == HOME) {
                        TextButton(onClick = { navController.navigate(FAVORITES) }) { Text("Favorites") }
                    }
                    if (privacyOptionsRequired.value) {
                        TextButton(onClick = {
                            viewModel.consentManager.showPrivacyOptionsForm(this@MainActivity) {
                                // Checked again once the form closes, which hides the action when
                                // it is no longer required.
                                privacyOptionsRequired.value = viewModel.consentManager.isPrivacyOptionsRequired()
                            }
                        }) { Text("Privacy") }
                    }
                })
            },
            bottomBar = {
                AndroidView(factory = { context ->
                    AdView(context).also { viewModel.displayAnchoredAdaptiveBanner(this, it) }
                })
            }
        ) { padding ->
            NavHost(navController, startDestination = HOME, modifier = Modifier.padding(padding)) {
                composable(HOME) { HomeScreen(viewModel, openSetAs) }
                composable(FAVORITES) { FavoriteScreen(viewModel, openSetAs, navController) }
                composable(SET_AS) {
                    // If no ringtone was stored, for example when SET_AS is reached without
                    // openSetAs, the destination draws nothing.
                    navController.previousBackStackEntry?.savedStateHandle?.get<RingtoneModel>(RINGTONE_KEY)
                        ?.let { SetRingtoneScreen(viewModel, it) }
                }
            }
        }
    }
}
