/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by the registries here): only
 * the members this app calls, plus a public constructor through which the host builds a message
 * from its data and its notification title/body.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;
    private final String messageId;
    private final long sentTime;

    /**
     * A message sent by {@code from} with the given data. It carries a notification payload when
     * a title or a body is given.
     */
    public RemoteMessage(String from, Map<String, String> data, String title, String body) {
        this.from = from;
        this.data = Collections.unmodifiableMap(
                data == null ? new HashMap<String, String>() : new HashMap<String, String>(data));
        this.notification = (title == null && body == null) ? null : new Notification(title, body);
        this.messageId = UUID.randomUUID().toString();
        // Set to the time this object is built; Firebase gives the time the message was sent.
        this.sentTime = System.currentTimeMillis();
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** Only upstream messages name a recipient; a delivered message has none. */
    public String getTo() {
        return null;
    }

    public String getCollapseKey() {
        return null;
    }

    public String getMessageType() {
        return null;
    }

    /**
     * Always 0 here; Firebase gives the message's time to live in seconds.
     */
    public int getTtl() {
        return 0;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        /** Messages built here name no sound. */
        public String getSound() {
            return null;
        }

        @Override
        public String toString() {
            return "Notification{title=" + title + ", body=" + body + "}";
        }
    }
}
