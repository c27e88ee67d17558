package org.torrolia.www.magiclandru.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.torrolia.www.magiclandru.GlobalClass;

/**
 * this file is to receive notification from firebase
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * @param remoteMessage: notification that will be retrieved from firebase cloud messaging
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("my_log", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload

        if (remoteMessage.getData().size() > 0) {
            Log.i("my_log", "Message data payload: " + remoteMessage.getData());

            // Only logs; no data is processed here.
            handleNow();

        }

        // Check if message contains a notification payload
        if (remoteMessage.getNotification() != null) {
            // getNotification() is checked for null above before getBody() is read.
            Log.i("my_log", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    /**
     * Handle a data message right away.
     */

    private void handleNow() {
        Log.i("my_log", "Short lived task is done.");
    }

    /**
     * @param token the token of firebase installed app
     */
    @Override
    public void onNewToken(String token) {
        // Assumes the application class is GlobalClass; any other class throws ClassCastException.
        GlobalClass globalClass = (GlobalClass) getApplicationContext();

        globalClass.setFirebaseToken(token);
    }
}
