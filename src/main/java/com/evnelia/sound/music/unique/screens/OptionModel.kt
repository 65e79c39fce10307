/*
 * Immutable option entry pairing an id, title, integer icons value and a Compose Color.
 */
package com.evnelia.sound.music.unique.screens

import androidx.compose.ui.graphics.Color

data class OptionModel(val id: Int, val title: String, val icons: Int, val color: Color)
