// Stand-in for the AdMob SDK's ad loading: no ad server is reached. An answer comes later on the
// main thread, as a network answer would: a failure when the device has no active network, an ad
// otherwise.
package com.google.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class AdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private final Ad ad;
    AdListener listener;
    /** Whether the last answer was an ad. */
    boolean received;

    AdLoader(Context context, String adUnitId, Ad ad) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.ad = ad;
    }

    void load(AdRequest request) {
        Log.i("Ads", "loadAd " + adUnitId + " testDevices=" + request.testDevices);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager connectivity = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    if (listener != null) {
                        listener.onFailedToReceiveAd(ad, AdRequest.ErrorCode.NETWORK_ERROR);
                    }
                    return;
                }
                received = true;
                if (listener != null) {
                    listener.onReceiveAd(ad);
                }
            }
        });
    }

    /** Drops an answer still pending. */
    void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
