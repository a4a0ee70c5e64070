package app.video

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

/**
 * Every BannerView callback has an empty body, so banner events have no effect, and the error info
 * on failure is dropped unread.
 */
class BannerListenerQuiet : BannerView.IListener {
    /**
     * Called when the banner is loaded.
     *
     * @param bannerView The banner view that was loaded.
     */
    override fun onBannerLoaded(bannerView: BannerView) {

    }

    /**
     * Called when the user clicks on the banner.
     *
     * @param bannerView The banner view that was clicked.
     */
    override fun onBannerClick(bannerView: BannerView) {

    }

    /**
     * Called when the banner failed to load.
     *
     * @param bannerView The banner view that was attempted to be loaded.
     * @param errorInfo Information about the error that occurred.
     */
    override fun onBannerFailedToLoad(bannerView: BannerView, errorInfo: BannerErrorInfo) {

    }

    /**
     * Called when the user leaves the application by clicking on the banner.
     *
     * @param bannerView The banner view that was clicked.
     */
    override fun onBannerLeftApplication(bannerView: BannerView) {

    }
}
