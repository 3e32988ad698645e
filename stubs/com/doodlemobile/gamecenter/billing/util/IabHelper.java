// Stand-in for the Play billing helper: consuming a purchase succeeds at once; no billing service is bound.
package com.doodlemobile.gamecenter.billing.util;

import android.util.Log;

public class IabHelper {
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        Log.i("IabHelper", "consume " + purchase.getSku());
        listener.onConsumeFinished(purchase);
    }
}
