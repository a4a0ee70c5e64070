package app.listeners

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

/**
 * A class that implements the IListener interface to handle events related to a BannerView.
 */
class BannerListenerStub : BannerView.IListener {
    /**
     * Called when the banner ad has successfully loaded.
     */
    override fun onBannerLoaded(bannerView: BannerView) {

    }

    /**
     * Called when the banner ad has been clicked.
     */
    override fun onBannerClick(bannerView: BannerView) {

    }

    /**
     * Called when the banner ad has failed to load.
     */
    override fun onBannerFailedToLoad(bannerView: BannerView, bannerErrorInfo: BannerErrorInfo) {

    }

    /**
     * Called when the banner ad has left the application.
     */
    override fun onBannerLeftApplication(bannerView: BannerView) {

    }
}
