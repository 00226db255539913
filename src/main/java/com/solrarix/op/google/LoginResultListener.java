/*
 * Receives the SDK's login result, stores it on the activity as a pending callback and asks
 * PayHandler to pass it to native code. deliver writes Message, APIType and StatusMessage before
 * it sends message 102, because PayHandler reads those three fields when it handles 102.
 */
package com.solrarix.op.google;

import android.os.Message;

import com.lormebex.sdk.callback.OrderCallback;
import com.lormebex.sdk.session.LoginEvent;

final class LoginResultListener implements OrderCallback {

    /**
     * Activity
     */
    final opclient4android activity;

    /**
     * constructor
     *
     * @param activity
     */
    LoginResultListener(opclient4android activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void deliver(LoginEvent loginEvent) {
        String uid = loginEvent.getUserId();
        String sessionKey= loginEvent.getSessionKey();
        // The native side gets the user ID and session key joined by a pipe. For example, uid 42
        // and key abc give "42|abc". A null uid becomes the text "null" through string
        // concatenation.
        String MsgTemp = ""+uid + "|" + sessionKey;
        
        this.activity.Message = MsgTemp;
        this.activity.APIType = "signinsuccess";
        this.activity.StatusMessage = "login";
    	
    	Message msg = new Message();
		msg.what = 102;
		opclient4android.getInstance().doPayHandler.sendMessage(msg);
    }

}
