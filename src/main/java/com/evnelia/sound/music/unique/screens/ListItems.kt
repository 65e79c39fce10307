/*
 * Renders one row and routes its buttons to the view model. Which row plays comes from comparing
 * the view model's selected position with the item's id. Favourite state comes from looking up the
 * item's audio name in the favourites flow. Every row therefore redraws from these two shared
 * sources rather than holding state of its own. Favourite toggles run in a coroutine scope that
 * belongs to this row.
 */
package com.evnelia.sound.music.unique.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evnelia.sound.music.unique.R
import com.evnelia.sound.music.unique.model.RingtoneModel
import com.evnelia.sound.music.unique.model.RingtoneViewModel
import kotlinx.coroutines.launch

/**
 * One ringtone row: its title on its colour, a play button that turns into stop while this row
 * plays, and a favourite toggle. isFavorite is what the caller already knows (true on the
 * favourites screen) and shows until the stored favourites are read.
 */
@Composable
fun ListItems(
    item: RingtoneModel,
    onClick: () -> Unit,
    viewModel: RingtoneViewModel,
    isFavorite: Boolean,
) {
    val scope = rememberCoroutineScope()
    val selectPosition by viewModel.getSelectPosition.collectAsState()
    // Example: on the favourites screen the initial set is {item.audioName}, so the filled heart
    // shows at once instead of flashing empty before the first emission.
    val favorites by viewModel.favoritesFlow
        .collectAsState(initial = if (isFavorite) setOf(item.audioName) else emptySet())
    // Favourite state is keyed by audio name, not id, so two items with the same audio name share
    // it.
    val favorite = item.audioName in favorites
    // A selected position that equals no id, such as -1 after stopping, leaves every row showing
    // Play.
    val playing = selectPosition == item.id

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .background(Color(android.graphics.Color.parseColor(item.color)), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the title take the remaining width and pushes both buttons to the end.
        Text(item.audioNameWithOutExtension, Modifier.weight(1f), color = Color.Black)
        // One button toggles: it stops when this row is the playing one and otherwise plays this
        // item.
        TextButton(onClick = {
            if (playing) viewModel.stopWithLifeCycle() else viewModel.play(item.id, item.audioName)
        }) {
            // Unspecified tint keeps the drawable's own colours.
            Icon(
                painterResource(if (playing) R.drawable.stop_circle else R.drawable.play_circle),
                contentDescription = null,
                tint = Color.Unspecified
            )
            Text(if (playing) "Stop" else "Play", color = Color.Black)
        }
        TextButton(onClick = {
            scope.launch { viewModel.toggleFavorite(item.audioName) }
        }) {
            Icon(
                if (favorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = null,
                tint = if (favorite) Color(0xFFB71C1C) else Color.DarkGray
            )
            Text(if (favorite) "Unfavorite" else "Favorite", color = Color.Black)
        }
    }
}
