/*
 * Turns one fetched push item into a Notification that the caller posts. The title is the host
 * app's label and the body is the item's text. Tapping it opens the item's url and clears the
 * notification.
 */
package com.lormebex.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lormebex.sdk.session.SessionData;

/**
 * Builds the notification of a fetched push item: its text under the app's name; a tap opens
 * the item's url.
 */
public final class NotificationFactory {
	public final Notification create(Context context, SessionData data) {
		CharSequence title = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating the "push" channel again with the same id does not add a second channel, and
		// the builder below needs that channel on Android 8 and later.
		manager.createNotificationChannel(new NotificationChannel("push", title, NotificationManager.IMPORTANCE_DEFAULT));
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.url));
		// The item's id is the request code, which keys the pending intent per item.
		// FLAG_IMMUTABLE is required for new pending intents on Android 12 and later.
		PendingIntent open = PendingIntent.getActivity(context, data.id, intent, PendingIntent.FLAG_IMMUTABLE);
		return new Notification.Builder(context, "push").setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(data.text)
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
	}
}
