/*
 * Stand-in for Firebase's FirebaseInstanceId (not served by the registries here): only the
 * members this app calls. The token is made once per install and kept in the application's
 * SharedPreferences; with no application reachable it is kept for the life of the process.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Returns this install's token, making it on the first call.
     */
    public synchronized String getToken() {
        if (token != null) {
            return token;
        }
        Context application = currentApplication();
        SharedPreferences preferences = application == null ? null
                : application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            token = preferences.getString(KEY_TOKEN, null);
        }
        if (token == null) {
            // A random UUID made on the device here; Firebase's getToken() gets the token from its
            // servers and gives null until it has one.
            token = UUID.randomUUID().toString().replace("-", "");
            if (preferences != null) {
                preferences.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        return token;
    }

    /**
     * The process's application, as the platform's ActivityThread holds it (callers pass no
     * context), or null when there is none.
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
