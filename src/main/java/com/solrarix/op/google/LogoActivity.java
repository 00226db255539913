/*
 * Splash screen shown before the game activity. It goes full screen, forces landscape, shows the
 * logo layout and schedules message 102 on LogoHandler, which then starts opclient4android. The
 * static currentActivity lets opclient4android.onCreate close the splash through finishLogo once
 * the game screen exists, so the logo does not stay on the back stack.
 */
package com.solrarix.op.google;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import game.client.app.R;

public class LogoActivity extends Activity {
    /**
     * Set in onCreate and cleared by finishLogo. It is static so that code with no reference to
     * the splash can still reach it.
     */
    public static LogoActivity currentActivity = null;
    public ImageView logoView = null;
    
    /**
     * logo handler
     */
    Handler handler = new LogoHandler(this);

    /**
     * override
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_logo);
        
        LogoActivity.currentActivity = LogoActivity.this;
		// if vertical, change to landscape
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

        logoView = (ImageView) this.findViewById(R.id.logoView);
        
        boolean bImmediately = ("true" == "true")?true:false;
        // bImmediately is true here, so the launch message fires after 100 ms.
        long delay = bImmediately ? 100 : 2000;
        
        scheduleLaunch(delay);
    }
    
    /**
     * Posts message 102 after delay milliseconds; LogoHandler treats 102 as the signal to start
     * the game activity, and its case 100 calls this again with 5000.
     */
    public final void scheduleLaunch(long delay) {
        Message message = new Message();
        message.what = 102;
        this.handler.sendMessageDelayed(message, delay);
    }

    /**
     * The null check covers a splash that was never created or has already been finished. Clearing
     * the field drops the reference to the finished activity.
     */
    public static void finishLogo() {
        if (LogoActivity.currentActivity != null) {
            LogoActivity.currentActivity.finish();
        }
        
        LogoActivity.currentActivity = null;
    }
}
