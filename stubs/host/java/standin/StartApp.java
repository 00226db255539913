package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * The start command (see README): boots the app under Robolectric, the Android host here, from
 * the manifest's launcher activity, with the stand-in server answering every SDK host, and prints
 * each screen the app shows and each line that reaches the native side. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandInServer server = StandInServer.start();
        server.useAsProxy();
        Device.install();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            show(splash);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Activity game = next(splash).get();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("splash finishing: " + splash.isFinishing());
            Class.forName("com.solrarix.op.google.opclient4android").getMethod("signIn").invoke(null);
            Wait.until(() -> shadowOf(game).peekNextStartedActivity() != null);
            ActivityController<? extends Activity> shown = next(game);
            if (shown.get().getClass().getSimpleName().equals("ExchangeWindow")) {
                Activity promotion = shown.get();
                System.out.println("tap close");
                promotion.findViewById(promotion.getResources().getIdentifier("close", "id", promotion.getPackageName())).performClick();
                shown.pause().stop().destroy();
                next(game);
            }
        } finally {
            server.stop();
        }
    }

    private static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        show(controller.get());
        return controller;
    }

    private static void show(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        System.out.println("== native side: " + NativeGame.lastCall());
    }

    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
