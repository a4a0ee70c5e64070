package app.video

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

/**
 * All four callbacks are empty, so load errors pass with no log, retry or user notice.
 */
class BannerListenerSilent : BannerView.IListener {
    /**
     * Called when the banner is loaded.
     */
    override fun onBannerLoaded(bannerView: BannerView) {

    }

    /**
     * Called when the banner is clicked.
     */
    override fun onBannerClick(bannerView: BannerView) {

    }

    /**
     * Called when the banner fails to load.
     */
    override fun onBannerFailedToLoad(bannerView: BannerView, error: BannerErrorInfo) {

    }

    /**
     * Called when the user leaves the app after clicking on the banner.
     */
    override fun onBannerLeftApplication(bannerView: BannerView) {

    }
}
