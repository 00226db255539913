/*
 * Builds opclient4android under Robolectric before each test and calls its static entry points as
 * the game's native code would. It then reads back what each call produced, from Robolectric's
 * shadows, from the getters of the library classes (AppsFlyerLib, Chartboost, ShareDialog,
 * AccessToken, AppEventsLogger) and from the class's server. Much of the work is posted to the
 * main looper. Tests therefore move it on with later(), or poll with Wait.until, before asserting.
 * The splash test checks the start-up path from LogoActivity, and the lifecycle test drives the
 * kept controller.
 */
package com.solrarix.op.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.ShareDialog;
import com.lormebex.sdk.ContainerActivity;
import com.lormebex.sdk.PushService;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.SdkPreferences;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import standin.Device;
import standin.Wait;
import standin.WithServer;

/** The entry points the game's native code calls on the running activity. */
public class GameEntryPointsTest extends WithServer {
    /**
     * The controller is kept so the lifecycle test can pause, resume, stop and destroy the same
     * activity.
     */
    ActivityController<opclient4android> controller;
    opclient4android game;

    @Before
    public void startGame() {
        // Device.install has to run before buildActivity.
        Device.install();
        controller = Robolectric.buildActivity(opclient4android.class).setup();
        game = controller.get();
    }

    /**
     * Moves the main looper's clock on by 200 ms, which runs messages that come due in that time.
     * Checks made without it would miss work that was posted but has not run yet.
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void splashStartsTheGameWhichStartsTheSdk() {
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // The splash starts the game only after the looper has run, so later() has to come before
        // reading the started intent.
        later();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(opclient4android.class.getName(), next.getComponent().getClassName());
        // fbId is cleared so that the wait below can only pass on a value set by this start.
        SdkConfig.fbId = null;
        opclient4android started = Robolectric.buildActivity(opclient4android.class, next).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals("Game Client", opclient4android.applicationName);
        // A log under this tag appears once the activity has read the package signature that
        // Device.install added.
        assertTrue(!ShadowLog.getLogsForTag("game.client.app | na thai TEMPTAGHASH KEY:").isEmpty());
        assertTrue(SdkConfig.loginListener instanceof LoginResultListener);
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerLib.getKey());
        // The push service is started on the application, not on the activity.
        assertEquals(PushService.class.getName(),
                shadowOf(started.getApplication()).getNextStartedService().getComponent().getClassName());
        // Three results arrive asynchronously: fbId, the ad id, and a record_active request
        // reaching the server.
        Wait.until(() -> SdkConfig.fbId != null && Cocos2dxHelper.getAdId() != null
                && server.received().stream().anyMatch(r -> r.contains("/v1/record_active.do")));
    }

    @Test
    public void appsFlyerCallsCarryTheirValues() {
        opclient4android.registrationAppsFlyer("7");
        // registration sets the customer user id at once, before later(). The following login
        // replaces it with "8".
        assertEquals("7", AppsFlyerLib.getCustomerUserId());
        opclient4android.loginAppsFlyer("8");
        opclient4android.purchaseAppsFlyer("9");
        opclient4android.flyerTrackEventAndroid("level", "5");
        later();
        assertEquals("8", AppsFlyerLib.getCustomerUserId());
        assertEquals("THB", AppsFlyerLib.getCurrencyCode());
        int n = AppsFlyerLib.getEvents().size();
        // Events build up across calls, so only the last four are compared. Each event is a pair
        // of name and value.
        assertEquals(Arrays.asList("registration|7", "login|8", "purchase|0", "level|5"),
                AppsFlyerLib.getEvents().subList(n - 4, n).stream().map(e -> e[0] + "|" + e[1]).toList());
    }

    @Test
    public void openUrlClipboardShareAndChartboost() {
        opclient4android.openURLAndroid("http://game.example/news");
        // The browser intent is started at once, so no later() is needed before this check.
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://game.example/news", view.getDataString());

        opclient4android.accessClipboardAndroid("code-123");
        opclient4android.shareFacebookAndroid("Title", "Text", "http://game.example", "http://game.example/p.png");
        opclient4android.showChartboostAndroid();
        // The clipboard, share and Chartboost calls are checked only after later(), because they
        // run on the looper.
        later();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getText().toString());
        assertEquals("Title", ShareDialog.getLastShared().getContentTitle());
        assertEquals("http://game.example", ShareDialog.getLastShared().getContentUrl().toString());
        assertTrue(Chartboost.getShown().contains("Leaderboard"));
    }

    @Test
    public void signOutForgetsTheLoginAndUserCenterOpensTheAccountScreen() {
        // A stored login type and a current token are set first, so that signOut has something to
        // clear.
        SdkPreferences.getInstance(game).setLoginType(5);
        AccessToken.setCurrentAccessToken(new AccessToken("t", "u", 0));
        opclient4android.signOut();
        later();
        assertEquals(-1, SdkPreferences.getInstance(game).getLoginType());
        assertNull(AccessToken.getCurrentAccessToken());

        opclient4android.doUserCenter();
        later();
        Intent account = shadowOf(game).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), account.getComponent().getClassName());
        // The default -1 comes back, so the intent either has no action_type or sets it to -1.
        assertEquals(-1, account.getIntExtra("action_type", -1));
    }

    @Test
    public void localNoticesAreShownAndCleaned() {
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> pushed = new HashSet<>();
        for (int i = 1; i <= 10; i++) { // pushed back to back, as the game may push several at once
            pushed.add("Energy is full " + i);
            opclient4android.pushNoticeAndroid("Energy is full " + i);
        }
        // The comparison uses sets, so the order is not checked. All ten texts must still be
        // present, so no push may replace an earlier notification.
        assertEquals(pushed, shadowOf(manager).getAllNotifications()
                .stream().map(n -> n.extras.getString("android.text")).collect(Collectors.toSet()));
        opclient4android.cleanNoticeAndroid();
        // cleanNoticeAndroid removes every posted notification.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void lifecycleAndBackKeyReachTheOutsideSdks() {
        // Both call lists are cleared so that only this test's lifecycle calls are compared.
        Chartboost.getCalls().clear();
        com.umeng.a.b.a_2.getCalls().clear();
        // The count is read after setup has already resumed the activity. The one resume in the
        // sequence below should add exactly one.
        int activations = AppEventsLogger.getActivateCount();
        controller.pause().resume().pause().stop();
        game.onBackPressed();
        controller.destroy();
        assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onStop", "onBackPressed", "onDestroy"),
                Chartboost.getCalls());
        // This list gets no onStop or onBackPressed, but it does get onKillProcess when the
        // activity is destroyed.
        assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onKillProcess"), com.umeng.a.b.a_2.getCalls());
        assertEquals(activations + 1, AppEventsLogger.getActivateCount());
        // The back press finishes the activity.
        assertTrue(game.isFinishing());
    }
}
