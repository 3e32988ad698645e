// Stand-in for the Unity Ads SDK: a placeholder rewarded video, ready once initialised, that "plays" at once to the end.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    private static final String TAG = "UnityAds";
    private static final String PLACEMENT = "rewardedVideo";
    private static IUnityAdsListener listener;
    private static boolean ready;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR }

    /**
     * Reports readiness at once inside this call, unlike Unity Ads, which first loads ads in the
     * background.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        Log.i(TAG, "initialize");
        listener = adsListener;
        ready = true;
        listener.onUnityAdsReady(PLACEMENT);
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        Log.i(TAG, "show placeholder video");
        listener.onUnityAdsStart(PLACEMENT);
        listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
    }
}
