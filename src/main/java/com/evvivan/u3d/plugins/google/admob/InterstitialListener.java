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
        agent.sendToUnity(AdmobAgent.INTERSTITIAL_DISMISS_EVENT, "");
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode code) {
        // A failed load leaves interstitialPending set.
        agent.sendToUnity(AdmobAgent.INTERSTITIAL_FAIL_EVENT, String.valueOf(code));
    }

    @Override
    public void onLeaveApplication(Ad ad) {
        agent.sendToUnity(AdmobAgent.INTERSTITIAL_LEAVE_EVENT, "");
    }

    @Override
    public void onPresentScreen(Ad ad) {
        agent.sendToUnity(AdmobAgent.INTERSTITIAL_PRESENT_EVENT, "");
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The ad is shown only when waitForShow is false. The receive event is sent to Unity
        // either way, after any show.
        if (agent.interstitial != null && agent.interstitial.isReady() && !agent.waitForShow) {
            agent.interstitial.show();
            agent.interstitialPending = false;
        }
        agent.sendToUnity(AdmobAgent.INTERSTITIAL_RECEIVE_EVENT, "");
    }
}
