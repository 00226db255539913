/*
 * Handles the splash screen's timer messages. Each known code (100, 101, 102) sets the logo
 * drawable; 100 also schedules the launch again in 5 seconds, and 102 starts opclient4android.
 * LogoActivity itself only sends 102, with the delay chosen in onCreate.
 */
package com.solrarix.op.google;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import game.client.app.R;

final class LogoHandler extends Handler {

    /**
     * Activity
     */
    final LogoActivity activity;

    /**
     * constructor
     *
     * @param activity
     */
    LogoHandler(LogoActivity activity) {
        // The no-argument Handler binds to the looper of the thread that builds it. LogoActivity
        // builds this in a field initializer on the main thread, so handleMessage may touch views.
        super();

        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                this.activity.logoView
                        .setBackgroundResource(R.drawable.hetu_logo);
                break;
            case 100:
                this.activity.logoView
                        .setBackgroundResource(R.drawable.hetu_logo);
                this.activity.scheduleLaunch(5000);
                break;
            case 102:
            {
                this.activity.logoView
                        .setBackgroundResource(R.drawable.hetu_logo);
                
                // The splash is not finished here; opclient4android.onCreate closes it through
                // LogoActivity.finishLogo.
                Intent intent = new Intent(this.activity, opclient4android.class);
                this.activity.startActivity(intent);
            }
            break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
