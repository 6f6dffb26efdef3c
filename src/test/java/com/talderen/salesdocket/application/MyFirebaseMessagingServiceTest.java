/*
 * Signs in as a second consultant and waits until the install's push token reaches that user's row
 * on the server. It then delivers a message straight to the messaging service and checks the
 * single notification it posts. Finally it starts MainActivity from the notification's tap intent,
 * which must land on the notification list.
 */
package com.talderen.salesdocket.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.fragments.NotificationFragment;

import crmserver.Store;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Push: the install's token reaches the server; a message posts a notification that opens the notification list. */
@RunWith(SalesDocketTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void theTokenIsSentAndAMessageOpensTheNotificationList() throws Exception {
        MainActivity main = AppSession.signIn("sc2@talderen.example", "sc123");
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token reaches the server asynchronously, so user 4's app_id column is polled until
        // it equals the local token.
        AppSession.waitFor("the token on the server", () -> token.equals(Store.get().find("users", 4).get("app_id")));

        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("crm", Collections.singletonMap("lead_id", "14"),
                "Dealer Visit due", "Dealer Visit with Manoj Patil at 12:00"));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // The expected text differs from the message body, so the posted text is not the body
        // copied as-is.
        assertEquals("Showroom visit with Manoj Patil at 12:00", shadowOf(posted).getContentText().toString());

        // The PendingIntent's saved intent is the one a tap would start.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Runs the pending main-thread work so the fragment the intent asks for is in place before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.current(opened) instanceof NotificationFragment);
    }
}
