/*
 * Runs NFLActivity under Robolectric and judges it by what the classes it calls record: log lines
 * from Platform, Store, UnityAds and UnityPlayer, shadow dialogs, toasts and started intents, and
 * preferences. Each test gets a fresh activity from launch(). call() drains the main looper after
 * each invocation, so Handler messages posted to Platform or Store are handled before the
 * assertions; methods called directly, like callBilling, need idle() by hand. Tests that expect
 * ads first set mIsAdFree to false.
 */
package com.qualatia.nfl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Drives NFLActivity as the Unity side does: its methods are called by name, by reflection. */
@RunWith(RobolectricTestRunner.class)
public class NFLActivityTest {
    private NFLActivity activity;
    /**
     * Taken just before the activity is built; leftTimeCountsFromStart and
     * platformCallbacksReachTheListeners use it as the earliest time the activity could report.
     */
    private long launchedAt;

    @Before
    public void launch() {
        launchedAt = System.currentTimeMillis();
        activity = Robolectric.buildActivity(NFLActivity.class).setup().get();
        // Launch posts work to the main looper, such as Platform's server-time and full-screen
        // callbacks; idling runs it so tests find those logs already written.
        idle();
    }

    private static void idle() {
        // Runs the tasks already queued and due on the main looper, which both Platform's and
        // Store's handlers are built on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object call(String name, Object... args) throws Exception {
        // Matches on name alone and takes the first hit, so overloads are not told apart; private
        // methods are found, inherited ones are not.
        for (Method m : NFLActivity.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                Object result = m.invoke(activity, args);
                idle();
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field field(String name) throws Exception {
        Field f = NFLActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    // The hidden strings make every launch read as ad-free; ads show only for a player who is not.
    private void notAdFree() throws Exception {
        field("mIsAdFree").setBoolean(activity, false);
    }

    private Store store() throws Exception {
        // The Store instance the activity holds, so setPaid changes the answer the activity's
        // purchases get.
        return (Store) field("store").get(activity);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static long unityMessages() {
        // UnityPlayer logs every UnitySendMessage call with this prefix, so the count is the
        // number of messages sent to the game; the view's creation log does not match.
        return logs("UnityPlayer").stream().filter(m -> m.startsWith("UnitySendMessage")).count();
    }

    /** What NFLActivity's own listeners logged as errors (their tags are hidden, so empty). */
    private static List<String> listenerLogs() {
        return ShadowLog.getLogsForTag("").stream().filter(l -> l.type == Log.ERROR)
                .map(l -> l.msg).collect(Collectors.toList());
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
    }

    @Test
    public void launchShowsGameLoadingScreenAndConsentOnce() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fake_loading).getVisibility());
        assertSame(activity, Platform.getActivity());
        assertEquals(2, unityMessages()); // the first message, then Unity Ads' ready message

        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // Clicking OK should store consent, so the second launch below is expected to show no
        // dialog.
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Clears the shadow's record of dialogs, so null below can only mean the second launch
        // showed none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(NFLActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void hideFakeLoading() throws Exception {
        call("internalHideFakeLoading");
        assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
    }

    @Test
    public void featureViewShowsAtThePickedRectOnceAndHides() throws Exception {
        call("internalShowFeatureView", 1);
        assertFalse(logs("Platform").stream().anyMatch(m -> m.startsWith("feature view shown")));

        notAdFree();
        call("internalShowFeatureView", 1);
        // Repeating position 1 is expected to log nothing new, so five calls give four shown
        // lines.
        call("internalShowFeatureView", 1);
        call("internalShowFeatureView", 2);
        call("internalShowFeatureView", 0);
        call("internalShowFeatureView", 3);
        call("internalHideFeatureView");
        List<String> shown = logs("Platform").stream()
                .filter(m -> m.startsWith("feature view")).collect(Collectors.toList());
        // Rect.toShortString prints [left,top][right,bottom]: position 1 expects x 0 to 600, 2
        // expects 200 to 800, 0 a centred 430-wide strip (185 + 430 + 185 = 800) and 3 the full 0
        // to 800, all at y 394 to 480.
        assertEquals(List.of("feature view shown at [0,394][600,480]",
                "feature view shown at [200,394][800,480]",
                "feature view shown at [185,394][615,480]",
                "feature view shown at [0,394][800,480]",
                "feature view hidden"), shown);
    }

    @Test
    public void smallFullScreenShowsAndHides() throws Exception {
        assertEquals(true, call("internalIsFulScreenSmallReady"));
        call("internalShowFullScreenSmall");
        assertEquals(false, call("internalIsFullScreenSmallShowing"));

        notAdFree();
        call("internalShowFullScreenSmall");
        assertEquals(true, call("internalIsFullScreenSmallShowing"));
        call("internalHideFullScreenSmall");
        assertEquals(false, call("internalIsFullScreenSmallShowing"));
        call("internalShowFullScreenExitSmall");
        assertEquals(true, call("internalIsFullScreenSmallShowing"));
    }

    @Test
    public void moreGames() throws Exception {
        call("internalMoreGames");
        assertTrue(logs("Platform").contains("more games shown"));
    }

    @Test
    public void rateStartsTheMarketOrShowsToast() throws Exception {
        call("internalDirectToMarket");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName(), market.getData().toString());
        assertNull(ShadowToast.getLatestToast());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves; the method is then expected to show a toast instead of failing.
        shadowOf(activity.getApplication()).checkActivities(true);
        call("internalDirectToMarket");
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void setAdFreeSavesAndHidesFeatureView() throws Exception {
        notAdFree();
        call("internalSetAdFreeTrue");
        assertEquals(true, call("internalGetAdFree"));
        assertEquals("", prefs().getString("", null));
        assertTrue(logs("Platform").contains("feature view hidden"));
    }

    @Test
    public void goldIsSaved() throws Exception {
        call("internalSaveGoldAmounts", 120);
        assertEquals(120, call("internalGetGoldAmounts"));
        assertEquals(120, prefs().getInt("", 0));
    }

    @Test
    public void fansAreSaved() throws Exception {
        call("internalSaveFanAmounts", 45);
        assertEquals(45, call("internalGetFanAmounts"));
        assertEquals(45, prefs().getInt("", 0));
    }

    @Test
    public void quitEndsPlatformStoreAndSmallFullScreen() throws Exception {
        call("internalQuitGame");
        // Quitting must unregister from Platform, end the Store and clear the small full-screen
        // image; readiness then reads false.
        assertNull(Platform.getActivity());
        assertTrue(logs("Store").contains("ended"));
        assertNull(Resources.fullScreenImage_small);
        assertEquals(false, call("internalIsFulScreenSmallReady"));
    }

    @Test
    public void buyIsUnpaidUntilPaidThenTellsTheGame() throws Exception {
        long before = unityMessages();
        // Called directly rather than through call(), so idle() is needed for the Store's billing
        // handler to run the purchase.
        activity.callBilling(2);
        idle();
        assertEquals(before, unityMessages());
        assertTrue(logs("Store").contains("purchase of goods 2 not paid"));

        store().setPaid(true);
        activity.callBilling(2);
        idle();
        assertEquals(before + 1, unityMessages());

        call("onActivityResult", 10001, 0, null);
        assertTrue(logs("Store").contains("onActivityResult 10001"));
    }

    @Test
    public void paidPurchaseIsConsumedUnlessTheHelperIsGone() throws Exception {
        store().setPaid(true);
        activity.callBilling(0);
        idle();
        assertEquals(1, logs("Store").stream().filter(m -> m.startsWith("consumed")).count());

        // Quitting ends the Store, which sets its helper to null; the next paid purchase hands
        // that null helper to the consume listener.
        call("internalQuitGame");
        activity.callBilling(0);
        idle();
        // Nothing more may be consumed, and the listener is expected to log an error starting with
        // null instead.
        assertEquals(1, logs("Store").stream().filter(m -> m.startsWith("consumed")).count());
        assertTrue(listenerLogs().stream().anyMatch(m -> m.startsWith("null")));
    }

    @Test
    public void rewardedVideoTellsTheGameWhenCompleted() {
        assertTrue(logs("UnityAds").contains("initialize"));
        assertTrue(activity.UnityAdsIsReady());
        long before = unityMessages();
        activity.playUnityAds();
        // UnityAds.show reports the start and a COMPLETED finish within the call, so the message
        // is there without idle().
        assertEquals(before + 1, unityMessages());
        activity.onUnityAdsFinish("", UnityAds.FinishState.SKIPPED);
        assertEquals(before + 1, unityMessages());
    }

    @Test
    public void leftTimeCountsFromStart() throws Exception {
        // Sleeping guarantees at least 20 ms since launch; the value, read as milliseconds, must
        // lie between that and the time since launchedAt.
        Thread.sleep(20);
        float left = (float) call("internalGetLeftTime");
        assertTrue(left >= 20 && left <= System.currentTimeMillis() - launchedAt);
    }

    @Test
    public void platformCallbacksReachTheListeners() throws Exception {
        long now = System.currentTimeMillis();
        // Platform's posted server-time callback is expected to be logged as a bare number within
        // the launch window.
        assertTrue(listenerLogs().stream().filter(m -> m.matches("\\d+")).map(Long::parseLong)
                .anyMatch(t -> t >= launchedAt && t <= now));
        assertTrue(listenerLogs().contains("small full-screen loaded"));
        int before = listenerLogs().size();
        notAdFree();
        call("internalShowFullScreenSmall");
        call("internalHideFullScreenSmall");
        // Showing fires the task-begin listener and hiding fires the close listener, one error
        // entry each, so two more are expected.
        assertEquals(before + 2, listenerLogs().size());
    }
}
