// Stand-in for the Umeng analytics SDK's agent (obfuscated name "a_2", kept as the app calls
// it), which can't be had here: a = onPause, b(context) = onResume, c = onKillProcess,
// d = init, b() = purchase event; it keeps the calls in order and logs them.
package com.umeng.a.b;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final List<String> calls = new ArrayList<String>();

    private static void call(String name) {
        calls.add(name);
        Log.i("Umeng", name);
    }

    public static void a(Context context) {
        call("onPause");
    }

    public static void b(Context context) {
        call("onResume");
    }

    public static void c(Context context) {
        call("onKillProcess");
    }

    public static void d(Context context) {
        call("init");
    }

    public static void b() {
        call("purchase");
    }

    /** The calls in order (the live list). */
    public static List<String> getCalls() {
        return calls;
    }
}
