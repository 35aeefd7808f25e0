/*
 * Sets up Robolectric Compose tests of Hilt screens: HostActivity is an empty Hilt entry-point
 * activity, and HostRules chains Hilt injection, then a per-test reset of the in-memory Firebase
 * plus registering HostActivity with the shadow package manager, and last the Compose rule that
 * launches HostActivity.
 */
package com.alnovex.ospace.app.testing

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseStandIn
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.testing.HiltAndroidRule
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/** A Hilt activity that hosts one screen of the app in a test (Gradle's ui-test-manifest role). */
@AndroidEntryPoint(ComponentActivity::class)
class HostActivity : Hilt_HostActivity()

/**
 * The rules of a Hilt test that shows screens: the app's Hilt graph (the test component holds the
 * app's modules), the in-memory Firebase emptied, [HostActivity] known to the package manager,
 * then the Compose rule on it.
 */
class HostRules(test: Any) {
    val hilt = HiltAndroidRule(test)
    val compose = createAndroidComposeRule<HostActivity>()
    /**
     * Order matters: hilt is outermost so the Hilt component exists first, and compose is
     * innermost so the activity launches only after Firebase is emptied and HostActivity is
     * registered, letting the launch resolve it.
     */
    val chain: TestRule = RuleChain.outerRule(hilt).around(object : TestRule {
        override fun apply(base: Statement, description: Description) = object : Statement() {
            override fun evaluate() {
                FirebaseStandIn.reset()
                val app = ApplicationProvider.getApplicationContext<android.app.Application>()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HostActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)
}
