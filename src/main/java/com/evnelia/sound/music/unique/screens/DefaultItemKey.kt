/*
 * Function object ignoring its item argument and always returning null.
 */
package com.evnelia.sound.music.unique.screens

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
