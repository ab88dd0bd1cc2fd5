// Stand-in for the AdMob SDK's InterstitialAd: ready from a received ad until it is shown, and
// showing reports onPresentScreen. No ad screen is opened.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    private final AdLoader loader;

    public InterstitialAd(Activity activity, String adUnitId) {
        loader = new AdLoader(activity, adUnitId, this);
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loader.load(request);
    }

    public boolean isReady() {
        return loader.received;
    }

    public void show() {
        if (loader.received) {
            loader.received = false;
            if (loader.listener != null) {
                loader.listener.onPresentScreen(this);
            }
        }
    }
}
