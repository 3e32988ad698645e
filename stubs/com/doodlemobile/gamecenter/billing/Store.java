// Stand-in for the Doodle game center's billing store: no Play billing runs; every purchase answers unpaid
// unless a test calls setPaid(true); a paid purchase goes to its goods and then to the platform to be consumed.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Store {
    private static final String TAG = "Store";
    private final Goods[] goods;
    private final Handler billingHandler = new Handler(Looper.getMainLooper(), msg -> {
        purchase(msg.what);
        return true;
    });
    private final IabHelper.OnConsumeFinishedListener consumeFinished =
            purchase -> Log.i(TAG, "consumed " + purchase.getSku());
    private IabHelper helper;
    private boolean paid;

    public Store(String base64PublicKey, Goods... goods) {
        this.goods = goods;
    }

    public Handler getBillingHandler() {
        return billingHandler;
    }

    public void onCreate(Activity activity) {
        helper = new IabHelper();
        Log.i(TAG, "started");
    }

    public void onDestroy() {
        helper = null;
        Log.i(TAG, "ended");
    }

    /** The stand-in opens no purchase screen, so no result is its own. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode);
        return false;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void purchase(int index) {
        Goods item = goods[index];
        if (!paid) {
            Log.i(TAG, "purchase of goods " + index + " not paid");
            return;
        }
        Purchase purchase = new Purchase(item.sku);
        item.onPurchaseSuccess(purchase);
        Resources.InAppBillingStartConsumeListener listener = Platform.getInAppBillingStartConsumeListener();
        if (listener != null)
            listener.onInAppBillingStartConsume(helper, purchase, consumeFinished);
    }
}
