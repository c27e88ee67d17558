// Stand-in for the Google Play services Task (com.google.android.gms.tasks.Task), with the short member
// names the app's Firebase callers chain. Listeners run on the main thread once the task completes.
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

    // isSuccessful
    public synchronized boolean s() {
        return complete && exception == null;
    }

    // getResult
    public synchronized TResult o() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    // addOnCompleteListener(OnCompleteListener)
    public Task<TResult> c(OnCompleteListener<TResult> listener) {
        whenDone(() -> listener.onComplete(this));
        return this;
    }

    // addOnCompleteListener(Activity, OnCompleteListener): dropped once the activity is destroyed
    public Task<TResult> b(Activity activity, OnCompleteListener<TResult> listener) {
        whenDone(() -> {
            if (!activity.isDestroyed()) listener.onComplete(this);
        });
        return this;
    }

    // addOnSuccessListener(Activity, OnSuccessListener)
    public Task<TResult> h(Activity activity, OnSuccessListener<TResult> listener) {
        whenDone(() -> {
            if (!activity.isDestroyed() && s()) listener.onSuccess(result);
        });
        return this;
    }

    // addOnFailureListener(Activity, OnFailureListener)
    public Task<TResult> e(Activity activity, OnFailureListener listener) {
        whenDone(() -> {
            if (!activity.isDestroyed() && exception != null) listener.onFailure(exception);
        });
        return this;
    }
}
