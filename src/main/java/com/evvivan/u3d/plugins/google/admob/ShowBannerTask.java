package com.evvivan.u3d.plugins.google.admob;

import android.view.View;

/**
 * Shows a created but previously hidden Banner ad.
 */
class ShowBannerTask implements Runnable {
    final AdmobAgent agent;

    ShowBannerTask(AdmobAgent agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        // Only the ad view changes here; its container stays visible.
        agent.adView.setVisibility(View.VISIBLE);
    }
}
