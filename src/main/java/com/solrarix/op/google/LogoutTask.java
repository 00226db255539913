package com.solrarix.op.google;

import com.facebook.login.LoginManager;
import com.lormebex.sdk.SdkPreferences;

final class LogoutTask implements Runnable {

    /**
     * Activity
     */
    final opclient4android activity;

    /**
     * constructor
     *
     * @param activity
     */
    LogoutTask(opclient4android activity) {
        super();

        this.activity = activity;
    }

    /**
     * _logout runs this on the UI thread. The saved login type is forgotten, so the next sign-in
     * asks again.
     */
    @Override
    public final void run() {
        SdkPreferences.getInstance(this.activity).setLoginType(-1);
        LoginManager.getInstance().logOut();
    }
}
