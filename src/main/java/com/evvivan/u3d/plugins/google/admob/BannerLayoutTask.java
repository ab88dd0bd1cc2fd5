/*
 * Builds, positions and loads a banner on the UI thread, where AdmobAgent.showBannerWithVisibility
 * posts it. run reuses or creates the agent's RelativeLayout container, destroys any previous
 * AdView, maps the size code to a new AdView, attaches the container over the activity content and
 * places the view by the position code. It writes bannerLayout, adView and bannerHidden on the
 * shared agent, and the show, hide, refresh and destroy tasks later read them.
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
 * Creates a Banner ad of the given size at the given position with the given
 * visibility state and loads it.
 */
class BannerLayoutTask implements Runnable {
    private final boolean hidden;
    private final int adSize;
    private final int position;
    final AdmobAgent agent;

    /**
     * @param hidden Whether the ad should initially be hidden.
     * @param adSize The Banner's size.
     * @param position The positioning rule.
     */
    BannerLayoutTask(AdmobAgent agent, boolean hidden, int adSize, int position) {
        this.agent = agent;
        this.hidden = hidden;
        this.adSize = adSize;
        this.position = position;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The container is detached from its parent before it is added again below, because a view
        // that already has a parent cannot be added to another; the cast expects that parent to be
        // a FrameLayout.
        if (null != agent.bannerLayout) {
            FrameLayout parent = (FrameLayout)agent.bannerLayout.getParent();
            if (parent != null) {
                parent.removeView(agent.bannerLayout);
            }
        } else {
            agent.bannerLayout = new RelativeLayout(agent.activity);
        }
        // destroyBanner, called here on the UI thread, runs DestroyBannerTask at once: the old
        // view is stopped, destroyed and nulled, and the container is emptied and set GONE, so it
        // must be made VISIBLE again after the new view is added.
        if (agent.adView != null) {
            agent.destroyBanner();
        }
        agent.bannerHidden = hidden;
        // Size codes 0 to 5 follow the table in AdmobAgent.showBanner, and each builds a new
        // AdView for the agent's adUnitId.
        switch (adSize) {
            case 3: // IAB banner
                agent.adView =
                        new AdView(agent.activity, AdSize.IAB_BANNER, agent.adUnitId);
                break;
            case 4: // IAB leaderboard
                agent.adView =
                        new AdView(agent.activity, AdSize.IAB_LEADERBOARD,
                                agent.adUnitId);
                break;
            case 2: // IAB medium rectangle
                agent.adView =
                        new AdView(agent.activity, AdSize.IAB_MRECT, agent.adUnitId);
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
        // Each position code adds one or two RelativeLayout rules. For example, 5 gives
        // ALIGN_PARENT_BOTTOM plus ALIGN_PARENT_RIGHT for the bottom-right corner, and a code with
        // no case adds no rule, which leaves the view at the container's top-left.
        switch (position) {
            case 1: // top left
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 0: // top middle
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 2: // top right
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 7: // middle left
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 6: // center
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 8: // middle right
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 4: // bottom left
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 3: // bottom middle
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 5: // bottom right
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }

        agent.bannerLayout.addView(agent.adView, layoutParams);
        agent.bannerLayout.setVisibility(View.VISIBLE);
        // Hiding sets only the AdView to GONE, so the container stays visible and
        // showExistingBanner can later reveal the same view.
        if (!agent.bannerHidden) {
            agent.adView.setVisibility(View.VISIBLE);
        } else {
            agent.adView.setVisibility(View.GONE);
        }

        AdRequest request = new AdRequest();
        // Test ads are requested only in test mode and when a device ID was read, which the
        // constructor does only after the manifest checks pass.
        if (agent.testMode && agent.testDeviceId != null) {
            request.addTestDevice(agent.testDeviceId);
        }
        // Banner events go to the static agent instance, which forwards them to Unity and destroys
        // the banner when loading fails.
        agent.adView.setAdListener(AdmobAgent.instance);
        agent.adView.loadAd(request);
    }
}
