/*
 * Background service that polls for push notifications. onCreate schedules PollTask after the
 * initial interval, and each run reschedules itself with pollIntervalMs, which the task may
 * update. The scheduler, interval, task and notification manager are package-visible so PollTask
 * can use them.
 */
package com.lormebex.sdk;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PushService extends Service {

	private Timer timer = new Timer();

	ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	/**
	 * 5 * 60 * 1000 = 300000 ms, five minutes, until a fetched item supplies its own interval.
	 */
	long pollIntervalMs = 5 * 60 * 1000;
	TimerTask pollTask = new PollTask(this);

	NotificationManager notificationManager;
	
	@Override
	public void onCreate() {
		super.onCreate();

		scheduler.schedule(pollTask, pollIntervalMs, TimeUnit.MILLISECONDS);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
	}

	@Override
	public void onDestroy() {
		// Cancels the pending poll. A poll that is already running will have its reschedule
		// rejected by the shut-down executor.
		scheduler.shutdownNow();
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//保证Service挂掉了系统会重启
		return START_STICKY;
	}
}
