// Stand-in for the Unity Ads service (not the real SDK): only the members this app calls.
// No ad is ready until a test's own call to setReady makes one ready.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> readyPlacements = new HashSet<>();

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /** Shows the ad at once: every listener hears of its start, then of its completion. */
    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsStart(placementId);
        }
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }

    /** For tests only: makes the placement ready, or not. */
    public static void setReady(String placementId, boolean ready) {
        if (ready) {
            readyPlacements.add(placementId);
        } else {
            readyPlacements.remove(placementId);
        }
    }
}
