package com.evvivan.u3d.plugins.google.admob;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

/**
 * Creates the Interstitial ad if needed and loads it.
 * Unless waitForShow is true, the ad is automatically displayed once loaded.
 */
class LoadInterstitialTask implements Runnable {
    private final boolean waitForShow;
    final AdmobAgent agent;

    /**
     * @param waitForShow Whether the loaded Interstitial waits for showInterstitial.
     */
    LoadInterstitialTask(AdmobAgent agent, boolean waitForShow) {
        this.agent = agent;
        this.waitForShow = waitForShow;
    }

    @Override
    public void run() {
        // When false, InterstitialListener shows the ad as soon as it is received.
        agent.waitForShow = waitForShow;
        // The interstitial is created once and reused for later loads, so its listener is attached
        // only once.
        if (agent.interstitial == null) {
            agent.interstitial = new InterstitialAd(agent.activity, agent.adUnitId);
            agent.interstitial.setAdListener(new InterstitialListener(agent));
        }
        AdRequest request = new AdRequest();
        if (agent.testMode && agent.testDeviceId != null) {
            request.addTestDevice(agent.testDeviceId);
        }
        // This is set before loading, so a showInterstitial call made while the ad is still
        // loading passes its check.
        agent.interstitialPending = true;
        agent.interstitial.loadAd(request);
    }
}
