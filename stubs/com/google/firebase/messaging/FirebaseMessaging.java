// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging), with the members
// MainActivity calls. Topic subscriptions are logged; the token is one the stand-in makes
// and keeps for the process.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed to topic " + topic);
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }

    public Task<String> getToken() {
        Task<String> task = new Task<>();
        task.setResult(token);
        return task;
    }
}
