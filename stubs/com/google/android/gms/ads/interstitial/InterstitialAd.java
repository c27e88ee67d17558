// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads). A load answers on
// the main thread through the caller's callback: an ad unit id of the form ca-app-pub-<16 digits>/<10 digits>
// loads an ad, any other id fails. Showing an ad shows nothing and ends in the dismissed callback; an ad
// can be shown once, and a second show ends in the failed-to-show callback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        main().post(() -> {
            if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d{16}/\\d{10}")) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id: " + adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        boolean again = shown;
        shown = true;
        Log.i("InterstitialAd", again ? "ad already shown" : "ad shown and dismissed");
        main().post(() -> {
            if (callback == null) return;
            if (again) callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown."));
            else callback.onAdDismissedFullScreenContent();
        });
    }
}
