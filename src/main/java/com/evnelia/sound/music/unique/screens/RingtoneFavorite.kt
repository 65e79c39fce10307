/*
 * Lists the home-list ringtones whose audioName is in the favorites set, or shows a centered
 * message when none match. Both sources are flows collected as Compose state, so the filtered list
 * is rebuilt on each emission. Playback is stopped before a tapped item is passed to onClick, on
 * ON_PAUSE, and when the screen leaves composition.
 */
package com.evnelia.sound.music.unique.screens

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.evnelia.sound.music.unique.model.RingtoneModel
import com.evnelia.sound.music.unique.model.RingtoneViewModel

@Composable
fun FavoriteScreen(
    viewModel: RingtoneViewModel,
    onClick: (RingtoneModel) -> Unit,
    navHostController: NavHostController
) {
    val lifecycleOwner = LocalLifecycleOwner.current


    // With enabled = false this handler never intercepts back; system back pops the screen without
    // calling stopWithLifeCycle here, leaving onDispose to stop playback.
    BackHandler(
        enabled = false,
        onBack = {
            viewModel.stopWithLifeCycle()
            navHostController.popBackStack()
        })


    val homeList by viewModel
        .getHomeList
        .collectAsState()

    // Until favoritesFlow emits, the set is empty, so the "Not Found" message shows even when
    // homeList has items.
    val favorites by viewModel
        .favoritesFlow
        .collectAsState(initial = emptySet())

    // Matching is by audioName only: with names a, b, c and favorites {b, z}, only b is shown, and
    // every item named b would appear.
    val filterFav = homeList.filter { favorites.contains(it.audioName) }

    if (filterFav.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Not Found Any favorite Ringtones!")
        }
    } else {
        LazyColumn {
            items(filterFav.size) { index ->
                val item = filterFav[index]
                Log.i("list", item.toString())

                // Keyed on viewModel, onClick and item, so the same lambda is reused across
                // recompositions until one of them changes.
                val onItemClick = remember(viewModel, onClick, item) {
                    {
                        viewModel.stopWithLifeCycle()
                        onClick(item)
                    }
                }

                ListItems(item = item, onClick = onItemClick, viewModel, true)
            }
        }
    }
    // Keyed on lifecycleOwner: if the owner changes, onDispose stops playback and detaches the old
    // observer before a new one is added.
    DisposableEffect(lifecycleOwner) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->

            when (event) {
                Lifecycle.Event.ON_PAUSE -> {

                    viewModel.stopWithLifeCycle()

                }

                else -> Unit
            }
        }

        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {

            viewModel.stopWithLifeCycle()

            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }

}
