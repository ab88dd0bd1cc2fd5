package com.evvivan.u3d.plugins.google.admob;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

/**
 * Creates the Interstitial ad if needed and loads it.
 * Unless autoShow is true, the ad is automatically displayed once loaded.
 */
class LoadInterstitialTask implements Runnable {
    private final boolean autoShow;
    final AdmobAgent agent;

    /**
     * @param autoShow Whether the loaded Interstitial waits for showInterstitial.
     */
    LoadInterstitialTask(AdmobAgent agent, boolean autoShow) {
        this.agent = agent;
        this.autoShow = autoShow;
    }

    @Override
    public void run() {
        // autoShow true stores showWhenReady true, which makes the ad wait for showInterstitial.
        // False lets InterstitialListener show the ad as soon as it is received.
        agent.showWhenReady = autoShow;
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
