// Stand-in for the Unity Ads banner error (not the real SDK): the stand-in banner never fails.
package com.unity3d.services.banners;

public final class BannerErrorInfo {
}
