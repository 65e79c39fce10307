/*
 * Brings up the real activity and waits up to 5000 ms for a Play label. It then prints every text
 * on screen and writes the drawn window to target/screenshot.png. NATIVE graphics mode makes
 * drawing produce real pixels for the screenshot.
 */
package com.evnelia.sound.music.unique

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in Robolectric, its host here (`mvn -B test -Dtest=StartApp`): launches
 * MainActivity, prints the texts on its screen and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Play")).fetchSemanticsNodes().isNotEmpty() }
        // The unmerged tree lists texts inside buttons as nodes of their own; each node holds a
        // list of texts, hence the flatMap.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it.text) }
        val view = activity.window.decorView
        // Sized from the laid-out window; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Quality is ignored for PNG, which is lossless; the target folder must already exist or
        // opening the stream throws.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }
}
