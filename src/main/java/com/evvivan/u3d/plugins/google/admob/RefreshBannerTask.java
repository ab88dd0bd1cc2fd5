/*
 * Requests a fresh ad into the existing AdView and keeps its size, position, visibility and
 * listener; AdmobAgent.refreshBanner posts this task only when adView is non-null.
 */
package com.evvivan.u3d.plugins.google.admob;

import com.google.ads.AdRequest;

/**
 * Loads a new ad into the current banner.
 */
class RefreshBannerTask implements Runnable {
    final AdmobAgent agent;

    RefreshBannerTask(AdmobAgent agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        AdRequest request = new AdRequest();
        if (agent.testMode && agent.testDeviceId != null) {
            request.addTestDevice(agent.testDeviceId);
        }
        agent.adView.loadAd(request);
    }
}
