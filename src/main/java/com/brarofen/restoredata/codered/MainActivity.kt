/*
 * Shows the start menu: a 340x50 banner and four buttons (audio, video, image, share), each wired
 * to a MainMenuClickListener. An ads listener is registered in onCreate and removed in onDestroy,
 * so only a live instance gets ad callbacks. When an ad finishes, that listener opens the audio,
 * video or image screen picked by selectedOption. Pressing back asks before leaving.
 */
package com.brarofen.restoredata.codered

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.listeners.BannerListenerStub
import app.listeners.CancelDialogListener
import app.listeners.DialogActionListener
import app.listeners.MainMenuClickListener
import com.brarofen.restoredata.codered.audio.AudioMainActivity
import com.brarofen.restoredata.codered.image.ImageMainActivity
import com.brarofen.restoredata.codered.video.VideoMainActivity
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    @JvmField
    var selectedOption =  NONE
    private var bannerView: BannerView? = null
    private val bannerPlacementId: String = "Banner_Android"
    private val adsListener = MainAdsListener()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        // Registered for this instance only; onDestroy removes it.
        UnityAds.addListener(adsListener)

        // Layout containing banner view
        val bannerContainer = findViewById<RelativeLayout>(R.id.banner)
        bannerView = BannerView(
            this,
            bannerPlacementId, UnityBannerSize(340, 50)
        )

        // Set banner listener (handles all of the events)
        bannerView!!.setListener(BannerListenerStub())

        // Add view to the banner layout and load the banner
        bannerContainer.addView(bannerView)
        bannerView!!.load()

        // Each button gets its own index, 0 to 3, which MainMenuClickListener uses to tell the
        // buttons apart. These indexes are a separate numbering from the AUDIO/VIDEO/IMAGE
        // constants (1 to 3).
        findViewById<View>(R.id.audio).setOnClickListener(MainMenuClickListener(this, 0))
        findViewById<View>(R.id.video).setOnClickListener(MainMenuClickListener(this, 1))
        findViewById<View>(R.id.image).setOnClickListener(MainMenuClickListener(this, 2))
        findViewById<View>(R.id.share).setOnClickListener(MainMenuClickListener(this, 3))
    }

    override fun onDestroy() {
        UnityAds.removeListener(adsListener)
        super.onDestroy()
    }

    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setMessage("Do you want to exit?")
            .setPositiveButton("Yes", DialogActionListener(this))
            .setNegativeButton("No", CancelDialogListener.instance)
            .show()
    }

    inner class MainAdsListener : IUnityAdsListener {
        override fun onUnityAdsReady(s: String) {

        }

        override fun onUnityAdsStart(s: String) {}

        override fun onUnityAdsFinish(
            s: String,
            finishState: UnityAds.FinishState
        ) {

            // The finish state is ignored, so a skipped ad and a completed ad lead to the same
            // screen. NONE, or any value other than 1 to 3, opens nothing.
            when (selectedOption) {
                AUDIO ->  startActivity(Intent(this@MainActivity, AudioMainActivity::class.java))
                VIDEO ->  startActivity(Intent(this@MainActivity, VideoMainActivity::class.java))
                IMAGE ->  startActivity(Intent(this@MainActivity, ImageMainActivity::class.java))
                else -> {}
            }

        }

        override fun onUnityAdsError(error: UnityAds.UnityAdsError, s: String) {

        }
    }

    /**
     * NONE is private, so code outside this class can only assign the three public values.
     */
    companion object {
        private const val NONE = 0
        const val AUDIO = 1
        const val VIDEO = 2
        const val IMAGE = 3
    }
}
