/*
 * Tests one push poll cycle with pollTask run synchronously. The poll fetches the server's
 * notices, posts the new one as notification 1 with its text and url, and takes the notice's
 * 120000 as pollIntervalMs. It then acknowledges the notice with a push_ack ping. A second poll
 * fetches again but posts nothing new.
 */
package com.lormebex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Wait;
import standin.WithServer;

public class PushServiceTest extends WithServer {
    @Test
    public void pollShowsNewNoticesOnceAndAcknowledgesThem() {
        server.addNotice("Double gold today", "http://game.example/sale", 120000);
        PushService service = Robolectric.buildService(PushService.class).create().get();
        service.pollTask.run();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getNotification(1);
        assertEquals("Double gold today", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("http://game.example/sale", shadowOf(n.contentIntent).getSavedIntent().getDataString());
        assertEquals(120000, service.pollIntervalMs);
        Wait.until(() -> server.received().stream()
                .anyMatch(r -> r.contains("pb.push-service.example /ping") && r.contains("push_ack")));

        service.pollTask.run();
        // There is still one notification: the acknowledged notice is not shown again, even though
        // fetch ran at least twice.
        assertEquals(1, shadowOf(manager).size());
        assertTrue(server.received().stream().filter(r -> r.contains("/v1/push/fetch.do")).count() >= 2);
    }
}
