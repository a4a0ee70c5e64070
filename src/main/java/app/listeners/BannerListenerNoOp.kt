package app.listeners

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

/**
 * Every callback is empty, so loads, clicks, load failures and leaving the app are all ignored.
 */
class BannerListenerNoOp : BannerView.IListener {
    /**
     * Called when a banner is loaded successfully. No-op implementation
     */
    override fun onBannerLoaded(bannerView: BannerView) {

    }

    /**
     * Called when a banner ad is clicked. No-op implementation.
     */
    override fun onBannerClick(bannerView: BannerView) {

    }

    /**
     * Called when a banner ad fails to load. No-op implementation.
     */
    override fun onBannerFailedToLoad(bannerView: BannerView, bannerErrorInfo: BannerErrorInfo) {

    }

    /**
     * Called when a banner ad leaves the current application.
     * No-op implementation.
     */
    override fun onBannerLeftApplication(bannerView: BannerView) {

    }
}
