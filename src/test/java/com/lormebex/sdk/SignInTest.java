/*
 * Tests the sign-in flow against the test server. The tests cover signIn's daily promotion window
 * and the choice screen in ContainerActivity, with e-mail login, sign-up, guest play and the two
 * social logins. They also cover input checks, back handling, and automatic login for a returning
 * user by saved login type. Each screen is opened through open(), which first clears the native
 * side's last call, so signedIn waits for this screen's own signinsuccess. E-mail addresses
 * include nanoTime, so a run does not reuse an address already on the server.
 */
package com.lormebex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.lormebex.sdk.login.PassportLogin;
import com.solrarix.op.google.opclient4android;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Device;
import standin.NativeGame;
import standin.Wait;
import standin.WithServer;

/** signIn, the first-time sign-in screens and the returning user's login, against the stand-in server. */
public class SignInTest extends WithServer {
    opclient4android game;

    @Before
    public void startGame() {
        Device.install();
        game = Robolectric.buildActivity(opclient4android.class).setup().get();
        // Waits until SdkConfig.fbId is set before any test proceeds. skipResult is static, so it
        // is reset here to keep one test's value from carrying into the next.
        Wait.until(() -> SdkConfig.fbId != null);
        PassportLogin.skipResult = false;
    }

    private static View view(Activity activity, String id) {
        // Views are found by resource name, so a missing view yields null, and the tests use that
        // to tell which screen is showing.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private static void type(Activity activity, String user, String pwd) {
        ((EditText) view(activity, "username")).setText(user);
        ((EditText) view(activity, "pwd")).setText(pwd);
    }

    /**
     * action_type selects the screen. -1 shows the login choice, while 1 and 5 log in again with
     * the saved e-mail or Facebook account.
     */
    private ActivityController<ContainerActivity> open(int loginType) {
        opclient4android.EGPSDKCallBack("none", "", "");
        Intent intent = new Intent(game, ContainerActivity.class).putExtra("action_type", loginType);
        ActivityController<ContainerActivity> c = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        Wait.until(() -> true);
        return c;
    }

    private static String register(Activity activity, String email, String pwd) {
        // Registers through the SDK's REST client directly, without the screens, and returns the
        // new userId from the reply's data object.
        return ((com.lormebex.sdk.json.ApiJson) com.lormebex.sdk.http.DefaultRestClient.create(activity)
                .path("/gump/reg.do").param("email", email).param("passwd", pwd).post().getData())
                .getJson("data").getString("userId");
    }

    private static void signedIn(Activity screen, int loginType) {
        Wait.until(() -> NativeGame.lastCall().startsWith("EGPSDKCallBack(signinsuccess, "));
        // The game receives signinsuccess with a userId|second-part payload, where neither part
        // holds a comma, pipe or space, and "login" is the last argument. The login type used is
        // saved, and the screen finishes.
        assertTrue(NativeGame.lastCall().matches("EGPSDKCallBack\\(signinsuccess, [^|, ]+\\|[^|, ]+, login\\)"));
        assertEquals(loginType, SdkPreferences.getInstance(screen).getLoginType());
        assertTrue(screen.isFinishing());
    }

    private static void toast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInShowsThePromotionOnceADayThenTheSignInScreens() {
        // Exchange time 0 makes the promotion due, and login type -1 means there is no saved
        // login, so signIn opens ExchangeWindow first.
        SdkPreferences.getInstance(game).setExchangeTime(0);
        SdkPreferences.getInstance(game).setLoginType(-1);
        opclient4android.signIn();
        Wait.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent shown = shadowOf(game).getNextStartedActivity();
        assertEquals(ExchangeWindow.class.getName(), shown.getComponent().getClassName());
        ActivityController<ExchangeWindow> c = Robolectric.buildActivity(ExchangeWindow.class, shown).setup();
        ExchangeWindow window = c.get();
        assertNotNull(((ImageView) view(window, "web")).getDrawable());
        view(window, "web").performClick();
        assertTrue(shadowOf(window).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        view(window, "close").performClick();
        assertTrue(window.isFinishing());
        // The game starts ContainerActivity with action_type -1 only once the window is destroyed.
        c.destroy();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, next.getIntExtra("action_type", 0));

        opclient4android.signIn(); // the promotion was shown today: straight to the sign-in screens
        Wait.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(ContainerActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpThenLogInReachesTheGameAndReportsTheSubmits() {
        String email = "new" + System.nanoTime() + "@player.example";
        ContainerActivity screen = open(-1).get();
        view(screen, "gump_reg").performClick();
        Wait.until(() -> view(screen, "signup") != null);
        type(screen, email, "secret1");
        view(screen, "signup").performClick();
        // Sign-up logs in at once with login type 1 and then shows the creation toast.
        signedIn(screen, 1);
        toast("Account created.");
        // Each stats request maps to v for page_view, s for submit_success, or empty for anything
        // else. Three distinct values mean both events and at least one other stats request were
        // sent.
        Wait.until(() -> server.received().stream().filter(r -> r.contains("stats.example"))
                .map(r -> r.contains("page_view") ? "v" : r.contains("submit_success") ? "s" : "").distinct().count() == 3);

        ContainerActivity again = open(-1).get();
        view(again, "gump_reg").performClick();
        Wait.until(() -> view(again, "signup") != null);
        type(again, email, "secret1");
        view(again, "signup").performClick();
        // Signing up with the same address a second time is refused.
        toast("This account already exists.");
    }

    @Test
    public void signUpWhoseLoginGetsNoAnswerStaysOnTheForm() throws InterruptedException {
        String email = "late" + System.nanoTime() + "@player.example";
        ContainerActivity screen = open(-1).get();
        view(screen, "gump_reg").performClick();
        Wait.until(() -> view(screen, "signup") != null);
        type(screen, email, "secret1");
        int dialogs = ShadowDialog.getShownDialogs().size();
        view(screen, "signup").performClick();
        // Polls for up to 10 seconds until the server has this address's sign-up, so the proxy
        // change below only affects the requests that follow it.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && server.received().stream().noneMatch(r -> r.contains("/gump/reg.do") && r.contains(email));) {
            Thread.sleep(20);
        }
        // The port is a JVM-wide property, so it is saved here and restored in finally for the
        // other tests.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1"); // the sign-up was answered, the login after it finds no server
        try {
            // Two more dialogs appear and the last is already closed. The screen does not finish,
            // and the sign-up form stays.
            Wait.until(() -> ShadowDialog.getShownDialogs().size() == dialogs + 2 && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        assertFalse(screen.isFinishing());
        assertNotNull(view(screen, "signup"));
    }

    @Test
    public void emailLoginChecksTheAnswerCodes() {
        String email = "known" + System.nanoTime() + "@player.example";
        // The account is created directly on the server, so only the login screen is under test.
        String userId = register(game, email, "secret1");
        ContainerActivity screen = open(-1).get();
        type(screen, email, "wrong12");
        view(screen, "gump_login").performClick();
        toast("Wrong password.");
        // The "nobody" prefix makes an address that the server has no account for.
        type(screen, "nobody" + email, "secret1");
        view(screen, "gump_login").performClick();
        toast("No such account.");
        type(screen, email, "secret1");
        view(screen, "gump_login").performClick();
        signedIn(screen, 1);
        // The first part of the signinsuccess payload is the userId that registration returned.
        assertTrue(NativeGame.lastCall().contains(", " + userId + "|"));
    }

    @Test
    public void inputChecksOfLoginAndSignup() {
        ContainerActivity screen = open(-1).get();
        // Each case breaks one rule: a name under 4 characters, a name that is not an e-mail, or a
        // 5-character password.
        String[][] cases = {{"abc", "secret1", "The account name needs at least 4 characters."},
                {"abcdef", "secret1", "Please enter a valid e-mail address."},
                {"a@b.example", "12345", "The password needs 6 to 20 characters."}};
        // The same cases run on the login form and then on the sign-up form. The toast is read
        // without waiting, so the checks must happen synchronously.
        for (String button : new String[] {"gump_login", "signup"}) {
            if (button.equals("signup")) {
                view(screen, "gump_reg").performClick();
                Wait.until(() -> view(screen, "signup") != null);
            }
            for (String[] c : cases) {
                type(screen, c[0], c[1]);
                view(screen, button).performClick();
                assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            }
        }
        // No request carries the address, which shows the checks stop these inputs before anything
        // is sent.
        assertEquals(0, server.received().stream().filter(r -> r.contains("a@b.example")).count());
    }

    @Test
    public void guestPlayRegistersAndLogsIn() {
        ContainerActivity screen = open(-1).get();
        // Guest play needs no input. It signs in with type 4 and saves a quick name that starts
        // with "guest".
        view(screen, "play").performClick();
        signedIn(screen, 4);
        assertTrue(SdkPreferences.getInstance(screen).getQuickUname().startsWith("guest"));
    }

    @Test
    public void facebookAndVkLoginsReturnThroughTheActivityResult() {
        ActivityController<ContainerActivity> c = open(-1);
        view(c.get(), "fb_login").performClick();
        // Both social logins start an activity for result. The test answers with a token and user
        // id, which nanoTime keeps new on each run, and the SDK turns them into signinsuccess with
        // type 5 or 6.
        Intent fb = shadowOf(c.get()).peekNextStartedActivityForResult().intent;
        assertEquals("com.facebook.LOGIN", fb.getAction());
        shadowOf(c.get()).receiveResult(fb, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "fb-" + System.nanoTime()).putExtra("user_id", "100"));
        signedIn(c.get(), 5);

        ActivityController<ContainerActivity> v = open(-1);
        view(v.get(), "vk_login").performClick();
        Intent vk = shadowOf(v.get()).peekNextStartedActivityForResult().intent;
        assertEquals("com.vk.sdk.LOGIN", vk.getAction());
        shadowOf(v.get()).receiveResult(vk, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "vk-token").putExtra("user_id", "" + System.nanoTime()));
        signedIn(v.get(), 6);
    }

    private static void backKey(Activity screen) {
        // Both key-down and key-up are sent, as a real key press delivers them.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backButtonReturnsToTheChoiceAndBackKeyCloses() {
        ContainerActivity screen = open(-1).get();
        view(screen, "gump_reg").performClick();
        Wait.until(() -> view(screen, "signup") != null);
        // On the sign-up form, the back button and the back key both return to the login choice.
        // On the choice screen the back button is hidden, the title is empty, and the back key
        // closes the screen.
        view(screen, "btn_back").performClick();
        Wait.until(() -> view(screen, "signup") == null && view(screen, "gump_login") != null);
        view(screen, "gump_reg").performClick();
        Wait.until(() -> view(screen, "signup") != null);
        backKey(screen);
        Wait.until(() -> view(screen, "signup") == null && view(screen, "gump_login") != null);
        assertEquals(View.INVISIBLE, view(screen, "btn_back").getVisibility());
        assertEquals("", ((TextView) view(screen, "title")).getText().toString());
        assertFalse(screen.isFinishing());
        backKey(screen);
        assertTrue(screen.isFinishing());
    }

    /** Registers an e-mail account and saves it as the last login, as a returning user has it. */
    private void savedAccount(String name) {
        // Saves the address and password as the quick-login values that open(1) logs in with.
        String email = name + System.nanoTime() + "@player.example";
        register(game, email, "secret1");
        SdkPreferences.getInstance(game).setQuickUname(email);
        SdkPreferences.getInstance(game).setQuickPwd("secret1");
    }

    @Test
    public void returningUserLogsInAgainWithTheSavedType() {
        savedAccount("back");
        // open(1) logs in with the saved e-mail account without any input.
        signedIn(open(1).get(), 1);

        // A current Facebook access token lets open(5) log in again. Login type is reset to -1
        // first, so signedIn's check for type 5 proves a new save.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-back-" + System.nanoTime(), "7", 0));
        SdkPreferences.getInstance(game).setLoginType(-1);
        signedIn(open(5).get(), 5);
    }

    @Test
    public void switchUserDropsThePendingLoginAndShowsTheChoice() {
        savedAccount("switch");
        ContainerActivity screen = open(1).get();
        // switch_user drops the pending automatic login. The game's last call stays the cleared
        // none call, and the login choice replaces the screen that held switch_user.
        view(screen, "switch_user").performClick();
        Wait.until(() -> view(screen, "gump_login") != null && !PassportLogin.skipResult);
        assertEquals("EGPSDKCallBack(none, , )", NativeGame.lastCall());
        assertTrue(!screen.isFinishing());
        assertNull(view(screen, "switch_user"));
    }
}
