/*
 * Hosts the game's Unity player and wires ad, analytics, billing and promotion services around it,
 * keeping an ad-free flag and two counters in preferences. Requests from the game go through the
 * internal methods, which update fields right away and post a code to a private handler. The
 * handler then runs the matching underscore method on the thread that built the activity, usually
 * forwarding a raw code to the Platform handler. Purchases flow through a Store built in the
 * constructor, and both billing results and ad events are reported back to the game with
 * UnitySendMessage.
 */
package com.qualatia.nfl;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.football2018.americansport.ApGDPRInitializer;
import com.google.android.gms.ads.MobileAds;
import com.tapjoy.TapjoyConnect;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import irxAE.iqrzC;

public class NFLActivity extends DoodleGame implements IUnityAdsListener {
    private static final int REQUESTCODE = 10001;
    /**
     * Banner areas for the feature view. All four span y 394 to 480 (86 high) and differ only in x
     * range: middle 185 to 615 (430 wide), left 0 to 600, right 200 to 800, and middle long 0 to
     * 800.
     */
    private static final Rect FEATRURE_VIEW_RECT_MIDDLE = new Rect(185, 394,
            615, 480);
    private static final Rect FEATRURE_VIEW_RECT_LEFT = new Rect(0, 394, 600,
            480);
    private static final Rect FEATRURE_VIEW_RECT_RIGHT = new Rect(200, 394,
            800, 480);
    private static final Rect FEATRURE_VIEW_RECT_MIDDLE_LONG = new Rect(0, 394,
            800, 480);

    private View mainLayout;
    private long startTime;
    private RelativeLayout fakeLoading;
    /**
     * Area currently requested for the feature view, or null when none is wanted. It is compared
     * by reference against the four constants above.
     */
    private Rect featrueViewRect;
    private boolean mIsAdFree;
    private SharedPreferencesHelper mSph;
    private final String ADFREE_NAME = iqrzC.IRUhk("");
    private final String FALSE_STRING = iqrzC.IRUhk("");
    private final String TRUE_STRING = iqrzC.IRUhk("");
    private final String GOLD_AMOUNTS_NAME = iqrzC.IRUhk("");
    private int goldAmounts = 0;
    private final String FAN_AMOUNTS_NAME = iqrzC.IRUhk("");
    private int fanAmounts = 0;
    /**
     * Message codes for myHandler. They must stay distinct, because the switch in MyHandler picks
     * its action by value alone and ignores any code it does not list.
     */
    private final int HANDLER_RATING = 0;

    private final int HANDLER_FEATURE_VIEW_SHOW = 1;
    private final int HANDLER_FEATRUE_VIEW_HIDE = 2;
    private final int HANDLER_FEATURE_SCREEN_DISABLE = 3;

    private final int HANDLER_FAKE_LOADING_HIDE = 5;
    private final int HANDLER_MOREGAMES = 6;
    private final int HANDLER_SETADFREE = 7;
    private final int HANDLER_QUITGAME = 8;
    private final int HANDLER_SAVEGOLDAMOUNTS = 9;
    private final int HANDLER_SAVEFAN_AMOUNTS = 10;

    private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 22;
    private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 23;
    private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 24;

    /**
     * Created while fields are initialised, so it binds to the Looper of the thread that
     * constructs the activity. Every underscore method runs there.
     */
    private MyHandler myHandler = new MyHandler();

    private String unityAdsReadyFuncName = iqrzC.IRUhk("");
    private String unityAdsPlayedFinished = iqrzC.IRUhk("");
    private String UnityAdsID = iqrzC.IRUhk("");

    private String unityBillingObjectName = iqrzC.IRUhk("");
    private String unityPurcaseSuccessFunName = iqrzC.IRUhk("");
    private String base64EncodedPublicKey = iqrzC.IRUhk("");
    private Store store;
    private boolean supportBilling = false;
    /**
     * Product ids in a fixed order. Each one's index is the index of the Goods built for it in the
     * constructor.
     */
    private static final String[] SKU_ID = { iqrzC.IRUhk(""),
            iqrzC.IRUhk(""), iqrzC.IRUhk(""),
            iqrzC.IRUhk(""), iqrzC.IRUhk(""),
            iqrzC.IRUhk("") };

    public NFLActivity() {
        // Registers six Goods, one per SKU_ID entry. On a successful purchase each reports its own
        // id to the game's billing object, so the game learns which product was bought.
        store = new Store(base64EncodedPublicKey, new Goods(SKU_ID[0]) {

            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName,
                        unityPurcaseSuccessFunName, SKU_ID[0]);

            }
        }, new Goods(SKU_ID[1]) {

            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName,
                        unityPurcaseSuccessFunName, SKU_ID[1]);

            }
        }, new Goods(SKU_ID[2]) {

            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName,
                        unityPurcaseSuccessFunName, SKU_ID[2]);

            }
        }, new Goods(SKU_ID[3]) {

            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName,
                        unityPurcaseSuccessFunName, SKU_ID[3]);

            }
        }, new Goods(SKU_ID[4]) {

            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName,
                        unityPurcaseSuccessFunName, SKU_ID[4]);

            }
        }, new Goods(SKU_ID[5]) {

            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName,
                        unityPurcaseSuccessFunName, SKU_ID[5]);

            }
        });
        // billHandler is final, so it has to be assigned here and can only come from the store
        // built above.
        billHandler = store.getBillingHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));

        // The superclass is set up first, and the consent, analytics and Platform setup run after
        // it.
        super.onCreate(savedInstanceState);
        ApGDPRInitializer.getInstance().initAndShowApGdpr(this);

        new FlurryAgent.Builder().build(this, iqrzC.IRUhk(""));

        Platform.setFull_Admob_ID(iqrzC.IRUhk(""));
        Platform.onCreate(this, true, true);
        // Runs before the layout is added, so the store is ready for any purchase result that
        // comes back through onActivityResult.
        store.onCreate(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mainLayout = getLayoutInflater().inflate(R.layout.main, null);
        // addContentView lays the inflated layout over the existing content rather than replacing
        // it. This is why the fake loading view can cover the game until it is hidden.
        this.addContentView(mainLayout, params);
        fakeLoading = findViewById(R.id.fake_loading);

        // Base for internalGetLeftTime.
        startTime = System.currentTimeMillis();
        mSph = new SharedPreferencesHelper(this, iqrzC.IRUhk(""));
        // The ad-free flag is true only when the stored text equals TRUE_STRING. A missing entry
        // falls back to FALSE_STRING, and any other stored text also reads as false. Both counters
        // start at 0 when nothing is stored.
        mIsAdFree = TRUE_STRING.equals(mSph.getValue(ADFREE_NAME, FALSE_STRING));
        goldAmounts = mSph.getInt(GOLD_AMOUNTS_NAME, 0);
        fanAmounts = mSph.getInt(FAN_AMOUNTS_NAME, 0);

        Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {

            @Override
            public void onServerTimeRecived(long servertime) {
                Log.e(iqrzC.IRUhk(""), iqrzC.IRUhk("") + servertime);
            }
        });

        Platform.setFullScreenTaskBeginListener(new Resources.FullScreenTaskBeginListener() {

            @Override
            public void onFullScreenTaskBegined() {
                Log.e(iqrzC.IRUhk(""), iqrzC.IRUhk(""));
            }
        });

        Platform.setGetFullScreenResultListener(new Resources.GetFullScreenResultListener() {

            @Override
            public void onFullScreenResultRecived(String message, int retCode) {
                Log.e(iqrzC.IRUhk(""), iqrzC.IRUhk("") + message);
            }
        });

        Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {

            @Override
            public void onFullSCreenClosed() {
                Log.e(iqrzC.IRUhk(""), iqrzC.IRUhk(""));
            }
        });

        Platform.setInAppBillingStartConsumeListener(new Resources.InAppBillingStartConsumeListener() {

            @Override
            public void onInAppBillingStartConsume(IabHelper mHelper,
                    Purchase purchase,
                    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
                Log.e(iqrzC.IRUhk(""), iqrzC.IRUhk(""));
                try {
                    // The consume only starts when the helper, the purchase and the listener are
                    // all present. Otherwise the three values are logged. An IllegalStateException
                    // from consumeAsync is caught and printed so it does not leave this callback.
                    if (mHelper != null && purchase != null
                            && mConsumeFinishedListener != null)
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    else
                        Log.e(iqrzC.IRUhk(""),
                                iqrzC.IRUhk("") + mHelper
                                        + iqrzC.IRUhk("") + purchase
                                        + iqrzC.IRUhk("")
                                        + mConsumeFinishedListener);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            }
        });

        // tap joy sdk
        TapjoyConnect.requestTapjoyConnect(this, iqrzC.IRUhk(""),
                iqrzC.IRUhk(""));

        UnityPlayer.UnitySendMessage(unityBillingObjectName,
                iqrzC.IRUhk(""),iqrzC.IRUhk(""));

        // Both ad SDKs are initialised only on Android versions above Froyo. This matches the gate
        // used later by UnityAdsIsReady and playUnityAds.
        if (CanShowAdsVersion()) {
            UnityAds.initialize(this, UnityAdsID, this);
            UnityAds.setListener(this);
            MobileAds.initialize(getApplicationContext(), iqrzC.IRUhk(""));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Platform.onDestroy();
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));
    }

    /**
     * Shuts down Platform and the store, then clears the two static small full-screen resources so
     * they no longer hold those objects. It does not finish the activity itself.
     */
    private void _internalQuitGame() {
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));

        Platform.onDestroy();
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));
        store.onDestroy();
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));

        Resources.fullScreen_small = null;
        Resources.fullScreenImage_small = null;
    }

    private void _internalDirectToMarket() {
        // Builds the intent from the package name. If startActivity throws any exception, for
        // example because no app can handle it, a long toast is shown instead of the app crashing.
        Intent intent = new Intent(iqrzC.IRUhk(""));
        intent.setData(Uri.parse(iqrzC.IRUhk("") + getPackageName()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(NFLActivity.this,
                    iqrzC.IRUhk(""), Toast.LENGTH_LONG).show();
        }

    }

    private void _internalShowFeatureView() {
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));
        // Does nothing when the area was cleared before this message was handled. If a hide is
        // requested right after a show, the show finds null and only the hide takes effect. Code 5
        // carries 14, 12 and the area to the Platform handler.
        if (featrueViewRect != null && Platform.getActivity() != null)
            Message.obtain(Platform.getHandler(NFLActivity.this), 5, 14, 12, featrueViewRect).sendToTarget();

    }

    private void _internalHideFeatureView() {
        if (Platform.getActivity() != null)
            Platform.getHandler(NFLActivity.this).sendEmptyMessage(6);

    }

    /**
     * Runs for HANDLER_FEATURE_SCREEN_DISABLE and has no effect.
     */
    private void _interanlDisableFeatureScreen() {

    }

    private void _internalShowFullScreenSmall() {
        if (Platform.getActivity() != null) {
            Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));

            Platform.getHandler(NFLActivity.this).sendEmptyMessage(9);
        }
    }

    private void _internalShowFullScreenSmallExit() {
        if (Platform.getActivity() != null) {
            Platform.getHandler(NFLActivity.this).sendEmptyMessage(17);
        }
    }

    private void _internalHideFullScreenSmall() {
        if (Platform.getActivity() != null) {
            Platform.getHandler(NFLActivity.this).sendEmptyMessage(16);
        }
    }

    /**
     * fakeLoading comes from the layout added in onCreate, so this must not run before onCreate
     * has completed.
     */
    private void _internalHideFakeloading() {
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));
        fakeLoading.setVisibility(View.GONE);
    }

    private void _internalMoreGames() {
        if (Platform.getActivity() != null)
            Platform.getHandler(NFLActivity.this).sendEmptyMessage(2);
    }

    /**
     * Persists the flag and then asks for the feature view to be hidden. That hide runs as a
     * separate handler message after this one.
     */
    private void _internalSetAdFree() {
        mIsAdFree = true;
        mSph.putValue(ADFREE_NAME, TRUE_STRING);
        internalHideFeatureView();
    }

    private void _internalSaveGoldAmounts() {
        mSph.putInt(GOLD_AMOUNTS_NAME, goldAmounts);
    }

    private void _internalSaveFanAmounts() {
        mSph.putInt(FAN_AMOUNTS_NAME, fanAmounts);
    }

    /**
     * Suppressed when ad-free. The hide method below has no such check, so a view that is already
     * showing can still be closed.
     */
    private void internalShowFullScreenSmall() {
        if (!mIsAdFree) {
            myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
        }
    }

    private void internalShowFullScreenExitSmall() {
        if (!mIsAdFree)
            myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALLEXIT_SHOW);
    }

    private void internalHideFullScreenSmall() {
        myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_HIDE);
    }

    /**
     * The logged value and the returned value come from two separate Platform calls.
     */
    private boolean internalIsFullScreenSmallShowing() {
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk("")
                + Platform.isFullScreenSmallShowing());
        return Platform.isFullScreenSmallShowing();
    }

    private boolean internalIsFulScreenSmallReady() {
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk("") +
                Platform.isFullScreenSmallIsReady());
        return Platform.isFullScreenSmallIsReady();
    }

    /**
     * Maps pos to an area: 1 is left, 2 is right, 3 is middle long, and any other value is middle.
     * A request for the area already set returns without posting, so pos 1 twice posts one show.
     * After a hide clears the area, the same pos posts again. Ad-free users get nothing.
     */
    private void internalShowFeatureView(int pos) {
        if (!mIsAdFree) {
            if (pos == 1) {
                if (featrueViewRect == FEATRURE_VIEW_RECT_LEFT)
                    return;
                featrueViewRect = FEATRURE_VIEW_RECT_LEFT;
            } else if (pos == 2) {
                if (featrueViewRect == FEATRURE_VIEW_RECT_RIGHT)
                    return;
                featrueViewRect = FEATRURE_VIEW_RECT_RIGHT;
            } else if (pos == 3) {
                if (featrueViewRect == FEATRURE_VIEW_RECT_MIDDLE_LONG)
                    return;
                featrueViewRect = FEATRURE_VIEW_RECT_MIDDLE_LONG;
            } else {
                if (featrueViewRect == FEATRURE_VIEW_RECT_MIDDLE)
                    return;
                featrueViewRect = FEATRURE_VIEW_RECT_MIDDLE;
            }
            myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);
        }
    }

    /**
     * The area is cleared at once, before the message is handled, so any show message already
     * queued finds null and does nothing.
     */
    private void internalHideFeatureView() {
        featrueViewRect = null;
        myHandler.sendEmptyMessage(HANDLER_FEATRUE_VIEW_HIDE);
    }

    private void internalDirectToMarket() {
        myHandler.sendEmptyMessage(HANDLER_RATING);
    }

    private void internalDisableFeatureScreen() {
        myHandler.sendEmptyMessage(HANDLER_FEATURE_SCREEN_DISABLE);

    }

    private void internalHideFakeLoading() {
        myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);

    }

    private void internalMoreGames() {
        myHandler.sendEmptyMessage(HANDLER_MOREGAMES);

    }

    /**
     * Milliseconds since onCreate, as a float. A start of 1000 and a current time of 4500 give
     * 3500.0.
     */
    private float internalGetLeftTime() {
        return (System.currentTimeMillis() - startTime);
    }

    private boolean internalGetAdFree() {
        return mIsAdFree;
    }

    private void internalSetAdFreeTrue() {
        myHandler.sendEmptyMessage(HANDLER_SETADFREE);
    }

    private void internalQuitGame() {
        myHandler.sendEmptyMessage(HANDLER_QUITGAME);

    }

    private boolean isUnityAndroidConnectSuccess() {
        return true;
    }

    /**
     * The field is updated at once, so internalGetGoldAmounts returns the new count even before
     * the handler has written it to preferences. The fan counter works the same way.
     */
    private void internalSaveGoldAmounts(int count) {
        goldAmounts = count;
        myHandler.sendEmptyMessage(HANDLER_SAVEGOLDAMOUNTS);
    }

    private int internalGetGoldAmounts() {
        return goldAmounts;
    }

    private void internalSaveFanAmounts(int count) {
        fanAmounts = count;
        myHandler.sendEmptyMessage(HANDLER_SAVEFAN_AMOUNTS);
    }

    private int internalGetFanAmounts() {
        return fanAmounts;
    }

    /**
     * Runs each queued request on the handler's thread, in the order the requests were posted.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_QUITGAME:
                    _internalQuitGame();
                    break;
                case HANDLER_RATING:
                    _internalDirectToMarket();
                    break;
                case HANDLER_FEATURE_VIEW_SHOW:
                    _internalShowFeatureView();
                    break;
                case HANDLER_FEATRUE_VIEW_HIDE:
                    _internalHideFeatureView();
                    break;

                case HANDLER_FEATURE_SCREEN_DISABLE:
                    _interanlDisableFeatureScreen();
                    break;
                case HANDLER_MOREGAMES:
                    _internalMoreGames();
                    break;
                case HANDLER_FAKE_LOADING_HIDE:
                    _internalHideFakeloading();
                    break;
                case HANDLER_SETADFREE:
                    _internalSetAdFree();
                    break;
                case HANDLER_SAVEGOLDAMOUNTS:
                    _internalSaveGoldAmounts();
                    break;
                case HANDLER_SAVEFAN_AMOUNTS:
                    _internalSaveFanAmounts();
                    break;
                case HANDLER_FULL_SCREEN_SMALL_SHOW:
                    _internalShowFullScreenSmall();
                    break;
                case HANDLER_FULL_SCREEN_SMALLEXIT_SHOW:
                    _internalShowFullScreenSmallExit();
                    break;
                case HANDLER_FULL_SCREEN_SMALL_HIDE:
                    _internalHideFullScreenSmall();
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The store gets the first chance at every result. The superclass only sees results that
        // the store reports it did not handle.
        if (!store.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    public void creatBilling()
    {
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));
    }

    private void disposeIAP()
    {
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));
    }

    public final android.os.Handler billHandler;

    public void callBilling(int sku_id) {
        Log.i(iqrzC.IRUhk(""), iqrzC.IRUhk(""));
        // sku_id is sent as the message code to the store's handler, which decides what that value
        // means.
        billHandler.sendEmptyMessage(sku_id);
    }

    /**
     * Recomputed on every CanShowAdsVersion call, so it holds the latest answer and is never used
     * as a cache.
     */
    private boolean canShowAds = true;

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        // Only a completed ad is reported to the game. Skipped or failed ads send nothing.
        switch (result) {
            case COMPLETED:
                UnityPlayer.UnitySendMessage(unityBillingObjectName,
                        unityAdsPlayedFinished, iqrzC.IRUhk(""));
                break;

            default:
                break;
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        // The game is told each time a placement becomes ready, so it may get this message more
        // than once.
        UnityPlayer.UnitySendMessage(unityBillingObjectName,
                unityAdsReadyFuncName, iqrzC.IRUhk(""));
    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    public boolean UnityAdsIsReady() {
        // The version is checked first, so UnityAds is not queried on versions where it was never
        // initialised.
        if (!CanShowAdsVersion())
            return false;
        else
            return UnityAds.isReady();
    }

    public boolean CanShowAdsVersion() {
        // API level 8 (Froyo) and below give false. Level 9 and above give true.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
            canShowAds = false;
        else
            canShowAds = true;

        return canShowAds;
    }

    /**
     * The ad is shown only when the version allows it and Unity Ads reports ready. Otherwise the
     * call does nothing.
     */
    public void playUnityAds() {
        if (CanShowAdsVersion()) {
            if (UnityAdsIsReady())
                UnityAds.show(this);
        }
    }

}
