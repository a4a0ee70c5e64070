/*
 * Tests the main menu's buttons. The audio, video and image buttons each open their section, and a
 * ready interstitial is shown before the section opens. Share starts a chooser around a send
 * intent with fixed text, and back asks before exit. The field initialisers build a fresh menu for
 * each test. The placement's ready flag lives in static UnityAds state, so it is cleared after
 * each test to keep one test's ready ad from reaching the next.
 */
package com.brarofen.restoredata.codered

import android.content.Intent
import android.view.View
import com.brarofen.restoredata.codered.audio.AudioMainActivity
import com.brarofen.restoredata.codered.image.ImageMainActivity
import com.brarofen.restoredata.codered.video.VideoMainActivity
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private val menu = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val placement = menu.getString(R.string.INTERSTITIAL_ADS)

    @After
    fun noAd() = UnityAds.setReady(placement, false)

    /**
     * Takes and removes the next started intent, so each click is checked only against what it
     * started; the result is null if the click started nothing.
     */
    private fun click(id: Int): Intent? {
        menu.findViewById<View>(id).performClick()
        return shadowOf(menu).nextStartedActivity
    }

    @Test
    fun sectionButtonsOpenTheirSections() {
        assertEquals(AudioMainActivity::class.java.name, click(R.id.audio)!!.component!!.className)
        assertEquals(VideoMainActivity::class.java.name, click(R.id.video)!!.component!!.className)
        assertEquals(ImageMainActivity::class.java.name, click(R.id.image)!!.component!!.className)
    }

    @Test
    fun readyAdIsShownFirstAndItsEndOpensTheSection() {
        UnityAds.setReady(placement, true)
        var startedBeforeAd: Intent? = null
        var shown = false
        // At the ad's start the listener records whether the ad is for this placement and whether
        // any activity was already started. This proves the section opens after the ad and not
        // before it.
        UnityAds.addListener(object : IUnityAdsListener {
            override fun onUnityAdsReady(placementId: String) {}
            override fun onUnityAdsStart(placementId: String) {
                shown = placementId == placement
                startedBeforeAd = shadowOf(menu).peekNextStartedActivity()
            }
            override fun onUnityAdsFinish(placementId: String, finishState: UnityAds.FinishState) {}
            override fun onUnityAdsError(error: UnityAds.UnityAdsError, message: String) {}
        })
        assertEquals(VideoMainActivity::class.java.name, click(R.id.video)!!.component!!.className)
        assertTrue(shown)
        assertNull(startedBeforeAd)
        // With the one intent already taken, nothing more was started, so the ad's end opened the
        // section once.
        assertNull(shadowOf(menu).nextStartedActivity)
    }

    @Test
    fun shareOffersTheRecommendation() {
        val chooser = click(R.id.share)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The expected text is wrapped in lines of 20 spaces, matched exactly.
        val indent = " ".repeat(20)
        assertEquals(
            "$indent\nLet me recommend you this application\n\n" +
                "https://play.google.com/store/apps/details?id=com.brarofen.restoredata.codered\n$indent\n$indent",
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun backAsksBeforeExit() = assertBackAsksBeforeExit(menu)
}
