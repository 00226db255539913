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
     * @param active
     */
    LogoutTask(opclient4android active) {
        super();

        this.activity = active;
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
