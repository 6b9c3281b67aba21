// Stand-in for the push SDK's instance id: one random token per install, kept in preferences.
package com.google.firebase.iid;

import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    SharedPreferences prefs;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This install's token. */
    public String getToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
