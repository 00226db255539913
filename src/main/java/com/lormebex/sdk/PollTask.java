/*
 * Runs one poll for notifications on the service's scheduler thread, posts each fetched item as a
 * system notification, and reschedules itself on the same scheduler.
 */
package com.lormebex.sdk;

import android.app.Notification;

import com.lormebex.sdk.push.NotificationFetcher;
import com.lormebex.sdk.session.SessionData;
import com.lormebex.sdk.util.NotificationFactory;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 轮询任务。检查推送通知。
 * 
 */
final class PollTask extends TimerTask {
	
	final PushService service;
	
	PollTask(PushService service) {
		this.service = service;
	}
	
    @Override
    public final void run() {
		List<SessionData> items = new NotificationFetcher(service
				.getApplicationContext()).fetch();
		// Rescheduling below happens even when fetch returns null, so polling continues at the
		// last known interval.
		if (items != null) {
			NotificationFactory factory = new NotificationFactory();
			for (SessionData data : items) {
				// Each item overwrites the shared poll interval, so the last item in the list
				// decides the delay before the next poll.
				service.pollIntervalMs = data.pollInterval;
				Notification notification = factory.create(
						service.getApplicationContext(), data);
				try {
					// The notification id is the item id plus one, so items with the same id
					// replace each other. A ping is sent only when notify does not throw.
					service.notificationManager.notify(data.id + 1, notification);
					//通知已送达，上报统计接口
					PingThread ping = new PingThread(service);
					ping.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 安排下次执行
		service.scheduler.schedule(service.pollTask, service.pollIntervalMs,
				TimeUnit.MILLISECONDS);
	}

}
