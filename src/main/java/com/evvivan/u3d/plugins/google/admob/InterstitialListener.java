package com.evvivan.u3d.plugins.google.admob;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/**
 * Forwards Interstitial ad events to Unity.
 */
final class InterstitialListener implements AdListener {
    final AdmobAgent agent;

    InterstitialListener(AdmobAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onDismissScreen(Ad ad) {
        // These codes must match the INTERSTITIAL constants in AdmobAgent.
        agent.sendToUnity("i", "");
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode code) {
        // A failed load leaves interstitialPending set.
        agent.sendToUnity("g", String.valueOf(code));
    }

    @Override
    public void onLeaveApplication(Ad ad) {
        agent.sendToUnity("j", "");
    }

    @Override
    public void onPresentScreen(Ad ad) {
        agent.sendToUnity("h", "");
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The ad is shown only when showWhenReady is false. The receive event is sent to Unity
        // either way, after any show.
        if (agent.interstitial != null && agent.interstitial.isReady() && !agent.showWhenReady) {
            agent.interstitial.show();
            agent.interstitialPending = false;
        }
        agent.sendToUnity("f", "");
    }
}
