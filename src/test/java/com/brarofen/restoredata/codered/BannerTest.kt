/*
 * Checks that each screen with a banner slot gets a banner when it starts. For each listed
 * activity class it builds and fully sets up the activity, then requires the view with id banner
 * to hold exactly one child, a BannerView with a listener set. freshStorage runs first, so any
 * screen that reads storage or the media store at start finds an empty folder and an empty store.
 */
package com.brarofen.restoredata.codered

import android.app.Activity
import android.view.ViewGroup
import com.brarofen.restoredata.codered.audio.AudioMainActivity
import com.brarofen.restoredata.codered.audio.AudioMyRestoredActivity
import com.brarofen.restoredata.codered.audio.AudioMyScannedActivity
import com.brarofen.restoredata.codered.image.ImageMainActivity
import com.brarofen.restoredata.codered.image.ImageMyRestoredActivity
import com.brarofen.restoredata.codered.video.VideoMyRestoredActivity
import com.brarofen.restoredata.codered.video.VideoMyScannedActivity
import com.unity3d.services.banners.BannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerTest {
    @Test
    fun everyBannerScreenLoadsABanner() {
        freshStorage()
        val screens = listOf(
            MainActivity::class.java, AudioMainActivity::class.java, AudioMyScannedActivity::class.java,
            AudioMyRestoredActivity::class.java, VideoMyScannedActivity::class.java, VideoMyRestoredActivity::class.java,
            ImageMainActivity::class.java, ImageMyScannedActivity::class.java, ImageMyRestoredActivity::class.java,
        )
        for (screen in screens) {
            val activity: Activity = Robolectric.buildActivity(screen).setup().get()
            val container = activity.findViewById<ViewGroup>(R.id.banner)
            // The screen's simple name is the assertion message, so a failure names the screen.
            assertEquals(screen.simpleName, 1, container.childCount)
            assertNotNull(screen.simpleName, (container.getChildAt(0) as BannerView).listener)
        }
    }
}
