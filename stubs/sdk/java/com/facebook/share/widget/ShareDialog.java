// Stand-in for the Facebook SDK's ShareDialog, which can't be had here: it can show link
// content only, and instead of a dialog it keeps and logs what it was asked to share.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static ShareLinkContent lastShared;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void show(ShareLinkContent content) {
        lastShared = content;
        Log.i("Facebook", "share \"" + content.getContentTitle() + "\" " + content.getContentUrl()
                + " from " + activity.getClass().getSimpleName());
    }

    public static ShareLinkContent getLastShared() {
        return lastShared;
    }
}
