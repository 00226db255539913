package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

/**
 * The device's side of the install that Robolectric leaves out: an installed APK carries its
 * signing certificate, which opclient4android logs at start. Call before starting it.
 */
public final class Device {
    private Device() {
    }

    public static void install() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082010a0282010100c0ffee".getBytes())};
    }
}
