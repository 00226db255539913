// Stand-in for the Facebook SDK's CallbackManager, which can't be had here: it reads the
// result of the login screen (request code 64206) and calls the login callback that
// LoginManager.registerCallback gave it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.login.LoginResult;

/**
 * A concrete class in this stub, while the SDK's CallbackManager is an interface whose
 * Factory.create returns the SDK's own implementation.
 */
public class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 64206;

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Called by LoginManager.registerCallback. */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        // The stub takes the token, user id and expiry from plain intent extras, unlike the SDK,
        // which carries its login result as a parcelable object.
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_OK && token != null) {
            Bundle extras = data.getExtras();
            Object expires = extras == null ? null : extras.get("expires_at");
            long expiresAt = expires instanceof Number ? ((Number) expires).longValue() : 0;
            AccessToken accessToken = new AccessToken(token, data.getStringExtra("user_id"), expiresAt);
            AccessToken.setCurrentAccessToken(accessToken);
            Log.i("Facebook", "login succeeded for user " + accessToken.getUserId());
            if (loginCallback != null) {
                loginCallback.onSuccess(new LoginResult(accessToken));
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("Facebook", "login canceled");
            if (loginCallback != null) {
                loginCallback.onCancel();
            }
        } else {
            String message = data == null ? null : data.getStringExtra("error");
            if (message == null) {
                message = resultCode == Activity.RESULT_OK ? "login returned no access token"
                        : "login failed with result code " + resultCode;
            }
            Log.i("Facebook", "login error: " + message);
            if (loginCallback != null) {
                loginCallback.onError(new FacebookException(message));
            }
        }
        return true;
    }
}
