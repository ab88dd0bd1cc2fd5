/*
 * Builds and loads a banner placed by pixel margins rather than alignment rules, on the UI thread
 * where AdmobAgent.showBannerWithMargins posts it. It follows the same steps as BannerLayoutTask:
 * it reuses or creates the container, destroys the previous AdView, builds a new one from the size
 * code, attaches it, sets its visibility and loads it, writing the same agent fields.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Creates a Banner ad with the given visibility, size, and margins and loads it.
 */
class BannerMarginTask implements Runnable {
    private final boolean hidden;
    private final int adSize;
    private final int leftMargin;
    private final int topMargin;
    final AdmobAgent agent;

    /**
     * @param hidden Whether the ad should initially be hidden.
     * @param adSize The Banner's size.
     * @param leftMargin The left margin in pixels; not used for smart banners.
     * @param topMargin The top margin in pixels.
     */
    BannerMarginTask(AdmobAgent agent, boolean hidden, int adSize, int leftMargin, int topMargin) {
        this.agent = agent;
        this.hidden = hidden;
        this.adSize = adSize;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (null != agent.bannerLayout) {
            FrameLayout parent = (FrameLayout)agent.bannerLayout.getParent();
            if (parent != null) {
                parent.removeView(agent.bannerLayout);
            }
        } else {
            agent.bannerLayout = new RelativeLayout(agent.activity);
        }
        // This runs DestroyBannerTask immediately on the UI thread, which empties the container
        // and sets it GONE before the new view is added.
        if (agent.adView != null) {
            agent.destroyBanner();
        }
        agent.bannerHidden = hidden;
        switch (adSize) {
            case 3: // IAB banner
                agent.adView = new AdView(agent.activity, AdSize.IAB_BANNER, agent.adUnitId);
                break;
            case 4: // IAB leaderboard
                agent.adView = new AdView(agent.activity, AdSize.IAB_LEADERBOARD, agent.adUnitId);
                break;
            case 2: // IAB medium rectangle
                agent.adView = new AdView(agent.activity, AdSize.IAB_MRECT, agent.adUnitId);
                break;
            case 5: // IAB wide skyscraper
                agent.adView =
                        new AdView(agent.activity, AdSize.IAB_WIDE_SKYSCRAPER,
                                agent.adUnitId);
                break;
            case 0: // smart banner
                agent.adView =
                        new AdView(agent.activity, AdSize.SMART_BANNER, agent.adUnitId);
                break;
            case 1: // banner
                agent.adView =
                        new AdView(agent.activity, AdSize.BANNER, agent.adUnitId);
                break;
        }

        agent.activity.addContentView(agent.bannerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // smart banners keep no left margin
        if (adSize != 0) {
            layoutParams.leftMargin = leftMargin;
        }
        // With no alignment rules, the view starts at the container's top-left and the margins
        // push it away. Size 1 with left 20 and top 50 sits 20 px right and 50 px down, while size
        // 0 keeps its left edge at 0 and moves only 50 px down.
        layoutParams.topMargin = topMargin;
        agent.bannerLayout.addView(agent.adView, layoutParams);
        agent.bannerLayout.setVisibility(View.VISIBLE);

        // Only the AdView is set GONE when hidden; the container stays visible, so a later show
        // can reveal it.
        if (!agent.bannerHidden) {
            agent.adView.setVisibility(View.VISIBLE);
        } else {
            agent.adView.setVisibility(View.GONE);
        }

        AdRequest request = new AdRequest();
        if (agent.testMode && agent.testDeviceId != null) {
            request.addTestDevice(agent.testDeviceId);
        }
        // Listener and test-device handling match BannerLayoutTask: events go to the static agent,
        // and a test device is added only in test mode with a known device ID.
        agent.adView.setAdListener(AdmobAgent.instance);
        agent.adView.loadAd(request);
    }
}
