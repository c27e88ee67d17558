// Stand-in for Google Mobile Ads' interstitial ad under the short name AdventureFragment declares
// (com.google.android.gms.ads.z.a_2); the interstitial InterstitialAd extends it.
package com.google.android.gms.ads.z;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class a_2 {

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
