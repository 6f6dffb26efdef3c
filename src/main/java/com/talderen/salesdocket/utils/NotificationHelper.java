/*
 * Controls one upload notification, always posted under id 1. createNotification posts an ongoing
 * notice with an indeterminate bar, progressUpdate turns it into a percentage bar, and completed
 * or failed replace it with a final message the user can dismiss. The builder and manager are only
 * set by the createNotification overloads, so progressUpdate does nothing before one has run,
 * while completed and failed need one to have run first. Because every instance uses the same id,
 * each post replaces whatever the app showed under it.
 */
package com.talderen.salesdocket.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.talderen.salesdocket.R;

public class NotificationHelper {


    private int NOTIFICATION_ID = 1;
    private Context mContext;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder mBuilder;

    @SuppressWarnings("deprecation")
    public NotificationHelper(Context context) {
        this.mContext = context;
    }



    /**
     * Posts the uploading notice as ongoing, so the user cannot swipe it away until completed or
     * failed clears the flag.
     */
    public void createNotification(){

        //build the notification
        mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(mContext.getString(R.string.upload_title))
                .setContentText(mContext.getString(R.string.uploading_content))
                .setProgress(0,0,true)
        .setOngoing(true);

        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each post uses the default notification sound and a vibration pattern of a 1000 ms pause
        // then 1000 ms of vibration.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setVibrate(new long[] { 1000, 1000 });

        //publish it to the status bar

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

    }

    /**
     * Posts a plain notice with the given title and text and no progress bar; since it reuses id 1
     * it replaces any upload notice, and a later completed or failed call edits this builder.
     */
    public void createNotification(String title, String message){

        //build the notification
        mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message);

        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setVibrate(new long[] { 1000, 1000 });

        //publish it to the status bar
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Updates the upload notification with the progress. It is a no-op before createNotification.
     */
    public void progressUpdate(int percentageComplete){
        //build the notification
        if (mBuilder!=null) {
            // With a maximum of 100, percentageComplete is read as a percent; 25 fills a quarter
            // of the bar.
            mBuilder.setProgress(100, percentageComplete, false);
            //publish it to the status bar
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }


    /**
     * Cancels the current notice, then reposts from the same builder with the completion text, no
     * bar and ongoing off, so the earlier title stays and the user can swipe it away.
     */
    public void completed() {
        //remove the notification from the status bar
        mNotificationManager.cancel(NOTIFICATION_ID);

        mBuilder.setContentText(mContext.getString(R.string.uploading_complete))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setProgress(0, 0, false)
                .setOngoing(false);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setVibrate(new long[] { 1000, 1000 });
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Same steps as completed, with the failure text instead.
     */
    public void failed() {
        //remove the notification from the status bar
        mNotificationManager.cancel(NOTIFICATION_ID);

        mBuilder.setContentText(mContext.getString(R.string.uploading_fail))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setProgress(0, 0, false)
                .setOngoing(false);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setVibrate(new long[] { 1000, 1000 });
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
