package standin;

/**
 * Test-side window on the native stand-in (stubs/native/game.c): the last EGPSDKCallBack line
 * that reached it, or "" when none has. The library is loaded by opclient4android.
 */
public final class NativeGame {
    private NativeGame() {
    }

    public static native String lastCall();
}
