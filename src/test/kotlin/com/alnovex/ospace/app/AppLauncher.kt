/*
 * Runs one app launch as a JUnit test. It sets the device id, builds the launching Intent, and
 * turns it into an ACTION_VIEW deep link when one is given. It then waits for Compose to settle
 * and dumps the full semantics tree to stdout and the root node to a PNG. An empty compose rule is
 * used because ActivityScenario starts the activity, not the rule.
 */
package com.alnovex.ospace.app

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.main.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * [-DdeepLink=https://courses.example/invites/ID]. Starts the real WissenApp and MainActivity under
 * Robolectric as a device would (the host gives the device an ANDROID_ID), prints the screen's
 * semantics tree and writes target/screenshots/launcher.png. Its name does not end in Test, so the
 * ordinary test run skips it.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // This is set before the launch, so anything that reads ANDROID_ID while the app starts
        // already sees a value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "launcher-device")
        val intent = Intent(app, MainActivity::class.java)
        // This runs only when -DdeepLink is given. The string goes to Uri.parse unchanged.
        System.getProperty("deepLink")?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(it) }
        ActivityScenario.launch<MainActivity>(intent).use {
            // Pending recompositions and idle main-thread work finish before the tree is read, so
            // the dump shows the settled first screen.
            compose.waitForIdle()
            println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
            // -Dscreenshots.dir overrides the output folder. mkdirs creates it when missing and
            // does nothing when it exists.
            val dir = File(System.getProperty("screenshots.dir") ?: "target/screenshots").apply { mkdirs() }
            val file = File(dir, "launcher.png")
            // PNG is lossless, so the quality argument of 100 has no effect. The stream is closed
            // by use even if capture fails.
            file.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot written: ${file.absolutePath}")
        }
    }
}
