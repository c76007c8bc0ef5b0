// Stand-in for the Google Mobile Ads SDK (not served here, and no ad service is part of this
// build): an ad is never loaded and nothing is shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
