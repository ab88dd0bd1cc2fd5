package com.evvivan.u3d.plugins.google.admob;

/**
 * Presents the Interstitial if loaded; otherwise lets it show once loaded.
 */
class ShowInterstitialTask implements Runnable {
    final AdmobAgent agent;

    ShowInterstitialTask(AdmobAgent agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        if (agent.interstitial.isReady()) {
            agent.interstitial.show();
            agent.interstitialPending = false;
        } else {
            // The ad is not loaded yet. Clearing waitForShow makes
            // InterstitialListener.onReceiveAd show it when it arrives.
            agent.waitForShow = false;
        }
    }
}
