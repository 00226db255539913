package com.lormebex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Wait;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pollShowsNewNoticesOnceAndAcknowledgesThem() {
        server.addNotice("Double gold today", "http://game.example/sale");
        PushService service = Robolectric.buildService(PushService.class).create().get();
        service.pollTask.run();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getNotification(1);
        assertEquals("Double gold today", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("http://game.example/sale", shadowOf(n.contentIntent).getSavedIntent().getDataString());
        assertEquals(300000, service.pollIntervalMs);
        Wait.until(() -> server.received().stream()
                .anyMatch(r -> r.contains("pb.push-service.example /ping") && r.contains("push_ack")));

        service.pollTask.run();
        assertEquals(1, shadowOf(manager).size());
        assertTrue(server.received().stream().filter(r -> r.contains("/v1/push/fetch.do")).count() >= 2);
    }
}
