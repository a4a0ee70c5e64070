// Stand-in for the Unity Ads banner size (not the real SDK).
package com.unity3d.services.banners;

public final class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
