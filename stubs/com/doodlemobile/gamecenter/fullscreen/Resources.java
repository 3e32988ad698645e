// Stand-in for the Doodle game center's full-screen resources: the loaded small full-screen ad and the platform's listener types.
package com.doodlemobile.gamecenter.fullscreen;

import android.view.View;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Resources {
    public static View fullScreen_small;
    public static ImageView fullScreenImage_small;

    public interface GetServerTimeListener {
        void onServerTimeRecived(long servertime);
    }

    public interface FullScreenTaskBeginListener {
        void onFullScreenTaskBegined();
    }

    public interface GetFullScreenResultListener {
        void onFullScreenResultRecived(String message, int retCode);
    }

    public interface FullScreenCloseListener {
        void onFullSCreenClosed();
    }

    public interface InAppBillingStartConsumeListener {
        void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase,
                IabHelper.OnConsumeFinishedListener mConsumeFinishedListener);
    }
}
