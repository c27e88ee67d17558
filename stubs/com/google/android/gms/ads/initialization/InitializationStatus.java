// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads); the app
// only receives it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
