// Stand-in for the Google Play services Task (com.google.android.gms.tasks.Task), with the members the
// app's Firebase callers chain. Listeners run on the main thread once the task completes.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Completes the task with a result (called by the stand-ins that own the task). */
    public void setResult(TResult value) {
        finish(value, null);
    }

    /** Completes the task with a failure (called by the stand-ins that own the task). */
    public void setException(Exception e) {
        finish(null, e);
    }

    private synchronized void finish(TResult value, Exception e) {
        if (complete) return;
        result = value;
        exception = e;
        complete = true;
        for (Runnable r : pending) main().post(r);
        pending.clear();
    }

    private synchronized void whenDone(Runnable r) {
        if (complete) main().post(r);
        else pending.add(r);
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenDone(() -> listener.onComplete(this));
        return this;
    }

    // The activity's listeners are dropped once the activity is destroyed.
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        whenDone(() -> {
            if (!activity.isDestroyed()) listener.onComplete(this);
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener) {
        whenDone(() -> {
            if (!activity.isDestroyed() && isSuccessful()) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        whenDone(() -> {
            if (!activity.isDestroyed() && exception != null) listener.onFailure(exception);
        });
        return this;
    }
}
