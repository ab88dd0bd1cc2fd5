package com.evvivan.u3d.plugins.google.admob;

import android.view.View;

/**
 * Stops the current banner's loading, destroys its view,
 * and cleans up its RelativeLayout container.
 */
class DestroyBannerTask implements Runnable {
    final AdmobAgent agent;

    DestroyBannerTask(AdmobAgent agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        agent.adView.stopLoading();
        agent.adView.destroy();
        // With adView null, the agent's banner calls that check it do nothing until a new banner
        // is created.
        agent.adView = null;
        // The container stays attached and is reused by the next banner task. GONE makes the empty
        // container take no space.
        if (agent.bannerLayout != null) {
            agent.bannerLayout.removeAllViews();
            agent.bannerLayout.setVisibility(View.GONE);
        }
    }
}
