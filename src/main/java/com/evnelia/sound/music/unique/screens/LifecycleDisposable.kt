/*
 * Compose effect cleanup that, on dispose, calls the view model's stopWithLifeCycle first and only
 * then detaches the observer from the owner's lifecycle.
 */
package com.evnelia.sound.music.unique.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.evnelia.sound.music.unique.model.RingtoneViewModel

class LifecycleDisposable(
    private val viewModel: RingtoneViewModel,
    private val lifeCycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopWithLifeCycle()
        lifeCycleOwner.lifecycle.removeObserver(observer)
    }
}
