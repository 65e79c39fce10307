/*
 * Maps a list index to contentType applied to the item at that index.
 */
package com.evnelia.sound.music.unique.screens

class ItemContentTypeAdapter(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
