/*
 * Displays the values carried by an incoming notification intent. Ten string extras are read,
 * joined line by line with labels, and shown in a single TextView.
 */
package com.talderen.salesdocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talderen.salesdocket.R;

public class NotificationDemoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_demo);

        Intent i = getIntent();
        // An absent extra is concatenated as the text "null"; for example, with no
        // "notification_to" extra the line reads "Notification to: null".
        String notification = "";
        notification += "Notification from: " + i.getStringExtra("notification_from");
        notification += "\nNotification message id: " + i.getStringExtra("notification_message_id");
        notification += "\nNotification collapse key: " + i.getStringExtra("notification_collapse_key");
        notification += "\nNotification message type: " + i.getStringExtra("notification_message_type");
        notification += "\nNotification sent time: " + i.getStringExtra("notification_sent_time");
        notification += "\nNotification to: " + i.getStringExtra("notification_to");
        notification += "\nNotification data: " + i.getStringExtra("notification_data");
        notification += "\nNotification body: " + i.getStringExtra("notification_notification_body");
        notification += "\nNotification title: " + i.getStringExtra("notification_notification_title");
        notification += "\nNotification notification_sound: " + i.getStringExtra("notification_notification_sound");

        // The assembled text is shown under a fixed "Notification Data:" heading and a blank line.
        TextView tv = (TextView) findViewById(R.id.textView);
        tv.setText("Notification Data:\n\n" + notification);
    }
}
