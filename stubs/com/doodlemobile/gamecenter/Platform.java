// Stand-in for the Doodle game center platform (ads, cross-promotion, billing hooks): it keeps the state
// that the game asks for, logs what it would show and calls the registered listeners; it draws no ads and calls no server.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
    private static final String TAG = "Platform";
    private static Activity activity;
    private static Handler handler;
    private static boolean fullScreenSmallShowing;
    private static Resources.GetServerTimeListener serverTimeListener;
    private static Resources.FullScreenTaskBeginListener taskBeginListener;
    private static Resources.GetFullScreenResultListener fullScreenResultListener;
    private static Resources.FullScreenCloseListener closeListener;
    private static Resources.InAppBillingStartConsumeListener consumeListener;

    public static void setFull_Admob_ID(String id) {
        Log.i(TAG, "full-screen AdMob id set");
    }

    public static void onCreate(Activity gameActivity, boolean featureView, boolean fullScreen) {
        activity = gameActivity;
        handler = new Handler(Looper.getMainLooper(), Platform::handle);
        fullScreenSmallShowing = false;
        Resources.fullScreen_small = new View(gameActivity);
        Resources.fullScreenImage_small = new ImageView(gameActivity);
        Log.i(TAG, "started; small full-screen placeholder loaded");
        handler.post(() -> {
            if (serverTimeListener != null)
                serverTimeListener.onServerTimeRecived(System.currentTimeMillis());
            if (fullScreenResultListener != null)
                fullScreenResultListener.onFullScreenResultRecived("small full-screen loaded", 0);
        });
    }

    public static void onDestroy() {
        activity = null;
        fullScreenSmallShowing = false;
        Log.i(TAG, "ended");
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Handler getHandler(Activity gameActivity) {
        return handler;
    }

    public static boolean isFullScreenSmallShowing() {
        return fullScreenSmallShowing;
    }

    public static boolean isFullScreenSmallIsReady() {
        return Resources.fullScreen_small != null;
    }

    private static boolean handle(Message msg) {
        switch (msg.what) {
            case 2:
                Log.i(TAG, "more games shown");
                break;
            case 5:
                Log.i(TAG, "feature view shown at " + ((Rect) msg.obj).toShortString());
                break;
            case 6:
                Log.i(TAG, "feature view hidden");
                break;
            case 9:
            case 17:
                if (isFullScreenSmallIsReady()) {
                    fullScreenSmallShowing = true;
                    Log.i(TAG, "small full-screen shown");
                    if (taskBeginListener != null)
                        taskBeginListener.onFullScreenTaskBegined();
                }
                break;
            case 16:
                if (fullScreenSmallShowing) {
                    fullScreenSmallShowing = false;
                    Log.i(TAG, "small full-screen hidden");
                    if (closeListener != null)
                        closeListener.onFullSCreenClosed();
                }
                break;
        }
        return true;
    }

    public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
        serverTimeListener = listener;
    }

    public static void setFullScreenTaskBeginListener(Resources.FullScreenTaskBeginListener listener) {
        taskBeginListener = listener;
    }

    public static void setGetFullScreenResultListener(Resources.GetFullScreenResultListener listener) {
        fullScreenResultListener = listener;
    }

    public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
        closeListener = listener;
    }

    public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener listener) {
        consumeListener = listener;
    }

    public static Resources.InAppBillingStartConsumeListener getInAppBillingStartConsumeListener() {
        return consumeListener;
    }
}
