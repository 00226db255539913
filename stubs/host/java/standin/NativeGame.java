package standin;

/**
 * Test-side window on the native stand-in (stubs/native/game.c): the last EGPSDKCallBack line
 * that reached it, or "" when none has.
 */
public final class NativeGame {
    static {
        System.loadLibrary("game");
    }

    private NativeGame() {
    }

    public static native String lastCall();
}
