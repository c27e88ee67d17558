// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads): why an ad failed.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + code + ": " + message;
    }
}
