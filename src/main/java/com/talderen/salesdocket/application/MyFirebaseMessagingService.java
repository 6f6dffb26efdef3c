/*
 * Receives Firebase Cloud Messaging messages, logs their contents, and turns any message with a
 * notification payload into a system notification. onMessageReceived logs the sender, data and
 * metadata, and calls sendNotification only when getNotification() is non-null. sendNotification
 * depends on that check, because it reads the title, body and sound with no null checks of its
 * own. It copies the message fields into an Intent for MainActivity, replaces one phrase in the
 * title and body, and posts the result under a fixed notification id.
 */
package com.talderen.salesdocket.application;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.utils.HelperFunction;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // The body is passed separately, but sendNotification also calls getNotification()
            // itself, so this call must stay inside the null check.
            sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);
        }
        Log.d(TAG, "Message: " + remoteMessage.getData().toString());
        Log.d(TAG, "Message: " + remoteMessage.getMessageType());
        Log.d(TAG, "Message: " + remoteMessage.getTtl());
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message: " + remoteMessage.getNotification().toString());
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, RemoteMessage remoteMessage) {
        // These extras let MainActivity read the message fields when the user taps the
        // notification. getData() is flattened to its toString form rather than passed as a map.
        Intent intent = new Intent(this, MainActivity.class);

        intent.putExtra("notification_from", remoteMessage.getFrom());
        intent.putExtra("notification_message_id", remoteMessage.getMessageId());
        intent.putExtra("notification_collapse_key", remoteMessage.getCollapseKey());
        intent.putExtra("notification_message_type", remoteMessage.getMessageType());
        intent.putExtra("notification_sent_time", remoteMessage.getSentTime());
        intent.putExtra("notification_to", remoteMessage.getTo());
        intent.putExtra("notification_data", remoteMessage.getData().toString());
        intent.putExtra("notification_notification_body", remoteMessage.getNotification().getBody());
        intent.putExtra("notification_notification_title", remoteMessage.getNotification().getTitle());
        intent.putExtra("notification_notification_sound", remoteMessage.getNotification().getSound());
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked on them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every notification uses request code 0 and the same Intent target, so
        // FLAG_UPDATE_CURRENT replaces the extras of any earlier pending intent with this
        // message's. FLAG_ONE_SHOT lets the intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // The title stays empty unless HelperFunction.checkStringEmpty accepts it. Every "Dealer
        // Visit" in it is then replaced, so "New Dealer Visit" becomes "New Showroom visit".
        String messageTitle ="";
        if(HelperFunction.checkStringEmpty(remoteMessage.getNotification().getTitle())) {
            messageTitle = remoteMessage.getNotification().getTitle().replace("Dealer Visit", "Showroom visit");
        }
        // Unlike the title, the body keeps its unmodified value, not an empty string, when the
        // check does not pass.
        String messageBodyNew=messageBody;
        if(HelperFunction.checkStringEmpty(messageBody)) {
            messageBodyNew = messageBody.replace("Dealer Visit", "Showroom visit");
        }


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(messageTitle)
                .setContentText(messageBodyNew)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Because the id is always 0, each new message replaces the notification already shown
        // rather than adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
