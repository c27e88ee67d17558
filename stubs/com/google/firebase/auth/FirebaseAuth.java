// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth), with the members MainActivity
// calls. Anonymous sign-in always succeeds with a user id the stand-in makes and keeps for
// the process.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    // null until signed in
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    // completes on the main thread with the signed-in user
    public Task<FirebaseUser> signInAnonymously() {
        Task<FirebaseUser> task = new Task<>();
        FirebaseUser user;
        synchronized (this) {
            if (currentUser == null) {
                currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28));
            }
            user = currentUser;
        }
        Log.i("FirebaseAuth", "signed in anonymously: " + user.getUid());
        task.setResult(user);
        return task;
    }
}
