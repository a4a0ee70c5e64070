/*
 * Implements the Unity Ads banner listener with empty callbacks, so a banner loading, being
 * clicked, failing to load or leaving the app does nothing here.
 */
package app.restore.list

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

class BannerEventListener2 : BannerView.IListener {
    override fun onBannerLoaded(bannerView: BannerView) {

    }

    override fun onBannerClick(bannerView: BannerView) {
    }

    override fun onBannerFailedToLoad(bannerView: BannerView, bannerErrorInfo: BannerErrorInfo) {
    }

    override fun onBannerLeftApplication(bannerView: BannerView) {
    }
}
