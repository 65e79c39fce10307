/*
 * Shows the home list that the view model publishes as a flow, one ListItems row per entry.
 * Tapping a row stops any playback and then passes the item to the caller, which navigates.
 * StopPlaybackOnPause registers a lifecycle observer that stops playback on ON_PAUSE; the set-as
 * screen uses it as well.
 */
package com.evnelia.sound.music.unique.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.evnelia.sound.music.unique.model.RingtoneModel
import com.evnelia.sound.music.unique.model.RingtoneViewModel

@Composable
fun HomeScreen(viewModel: RingtoneViewModel, onClick: (RingtoneModel) -> Unit) {
    // Each new list emitted by the view model recomposes the column.
    val homeList by viewModel.getHomeList.collectAsState()

    LazyColumn {
        items(
            homeList.size,
            key = ItemKeyAdapter({ (it as RingtoneModel).id }, homeList),
            contentType = ItemContentTypeAdapter(DefaultItemKey, homeList)
        ) { index ->
            val item = homeList[index]
            // Stopping first keeps the sound from carrying over to the next screen.
            ListItems(item = item, onClick = {
                viewModel.stopWithLifeCycle()
                onClick(item)
            }, viewModel, false)
        }
    }
    StopPlaybackOnPause(viewModel)
}

/**
 * Stops playback when the app goes to the background, and when the calling screen leaves.
 */
@Composable
fun StopPlaybackOnPause(viewModel: RingtoneViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer; the dispose result is
    // built by LifecycleDisposable from that same owner and observer.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) viewModel.stopWithLifeCycle()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleDisposable(viewModel, lifecycleOwner, observer)
    }
}
