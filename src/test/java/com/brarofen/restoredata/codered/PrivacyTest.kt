/*
 * Tests the privacy screen that the launcher opens. Each launch goes through the package manager's
 * launch intent, so the tests follow whichever activity is marked as the launcher. Accepting
 * stores "policy" under the key policy in the MyPreferences shared preferences and opens
 * MySplashActivity. A later launch then has no buttons and goes straight to the splash, and
 * denying finishes the activity.
 */
package com.brarofen.restoredata.codered

import android.app.Activity
import android.content.Context
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Starts the app as the launcher does: the package manager's launch intent, not a named class. */
    private fun launch(): Activity {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(launcher, intent).setup().get()
    }

    @Test
    fun launcherOpensPrivacyScreen() {
        val activity = launch()
        assertEquals("Accept", activity.findViewById<Button>(R.id.accept).text.toString())
        assertEquals("Deny", activity.findViewById<Button>(R.id.deny).text.toString())
    }

    @Test
    fun acceptStoresPolicyAndLaterLaunchesGoStraightToSplash() {
        val first = launch()
        first.findViewById<Button>(R.id.accept).performClick()
        assertEquals(MySplashActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        val stored = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("policy", null)
        assertEquals("policy", stored)

        val later = launch()
        // Once the policy is stored, the accept button is not found, yet the splash is still
        // started.
        assertEquals(null, later.findViewById<Button>(R.id.accept))
        assertEquals(MySplashActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }

    @Test
    fun denyClosesTheTask() {
        val activity = launch()
        activity.findViewById<Button>(R.id.deny).performClick()
        assertTrue(activity.isFinishing)
    }
}
