package com.evvivan.u3d.plugins.google.admob;

import android.view.View;

/**
 * Hides a created and previously shown Banner ad.
 */
class HideBannerTask implements Runnable {
    final AdmobAgent agent;

    HideBannerTask(AdmobAgent agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        // GONE on the ad view alone keeps the container attached for later showing.
        agent.adView.setVisibility(View.GONE);
    }
}
