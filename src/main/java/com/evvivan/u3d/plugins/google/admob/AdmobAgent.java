package com.evvivan.u3d.plugins.google.admob;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.ads.util.AdUtil;
import com.unity3d.player.UnityPlayer;

/**
 * Provides an interface for AdMob services.
 */
public class AdmobAgent implements AdListener {
    /**
     * Each code is sent as the method name on the Unity object named by UNITY_RECEIVER.
     */
    private static final String RECEIVE_AD_EVENT = "a";
    private static final String FAIL_AD_EVENT = "b";
    private static final String PRESENT_SCREEN_EVENT = "c";
    private static final String DISMISS_SCREEN_EVENT = "d";
    private static final String LEAVE_APP_EVENT = "e";
    static final String INTERSTITIAL_RECEIVE_EVENT = "f";
    static final String INTERSTITIAL_FAIL_EVENT = "g";
    static final String INTERSTITIAL_PRESENT_EVENT = "h";
    static final String INTERSTITIAL_DISMISS_EVENT = "i";
    static final String INTERSTITIAL_LEAVE_EVENT = "j";
    private static final String UNITY_RECEIVER = "AdmobAdAgent";
    static AdmobAgent instance = null;
    RelativeLayout bannerLayout;
    AdView adView;
    InterstitialAd interstitial;
    String adUnitId;
    /**
     * This is read once, when the singleton is built. Every view change is posted to this
     * activity's UI thread.
     */
    Activity activity = UnityPlayer.currentActivity;
    /**
     * The constructor clears this when any manifest entry is missing. After that, every public
     * call returns without doing anything.
     */
    private boolean enabled = true;
    boolean bannerHidden = false;
    boolean waitForShow = false;
    boolean interstitialPending = false;
    boolean testMode = false;

    /**
     * Device ID used to test ads.
     */
    String testDeviceId = null;

    /**
     * All four checks run even after one fails, and any single failure disables the agent.
     */
    private AdmobAgent() {
        // check the required manifest entries
        if(!ManifestChecker.checkPermission("android.permission.INTERNET",true,"ad won't display")) {
            enabled = false;
        }
        if(!ManifestChecker.checkPermission("android.permission.ACCESS_NETWORK_STATE",true,"ad won't display")) {
            enabled = false;
        }
        if(!ManifestChecker.checkActivity("com.google.ads.AdActivity",true,"ad won't display")) {
            enabled = false;
        }
        if(!ManifestChecker.checkReceiver("com.google.ads.InstallReceiver",true,"ad won't display")) {
            enabled = false;
        }

        // The test device ID is computed only for an enabled agent. Otherwise it stays null and no
        // request adds a test device.
        if (enabled) {
            testDeviceId = getDeviceId();
        }
    }

    /**
     * @return the device ID for the current device, for use as a test device.
     */
    private String getDeviceId() {
        return AdUtil.a(activity);
    }

    /**
     * Sends a message to the Unity managed object.
     * @param eventCode A custom code to represent the event that triggered the call.
     *  For example, ad received.
     * @param message A custom message to send when triggering this event.
     *  For example, the error code.
     */
    final void sendToUnity(String eventCode, String message) {
        UnityPlayer.UnitySendMessage(UNITY_RECEIVER, eventCode, message);
    }

    /**
     * @return the singleton instance of AdmobAgent.
     */
    public static AdmobAgent getInstance() {
        // The instance is created on the first call, so the manifest checks run only once.
        if (instance == null) {
            instance = new AdmobAgent();
        }
        return instance;
    }

    /**
     * Sets the ad ID to use when querying ads.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Sets whether test ads should be delivered.
     * The default is false (no test ads).
     */
    public void setTestMode(boolean value) {
        testMode = value;
    }

    /**
     * Shows and uses a banner with the given size and positioning rules.
     * @param bannerSize This value determines the Banner's size: 0 smart banner,
     * 1 banner, 2 IAB medium rectangle, 3 IAB banner, 4 IAB leaderboard,
     * 5 IAB wide skyscraper.
     * @param position This value determines the Banner's positioning rules:
     * 0 top middle, 1 top left, 2 top right, 3 bottom middle, 4 bottom left,
     * 5 bottom right, 6 center, 7 middle left, 8 middle right.
     */
    public void showBanner(final int bannerSize, final int position) {
        // Banners shown this way always start visible.
        showBannerWithVisibility(bannerSize, position, false);
    }

    /**
     * Shows and uses a banner with the given size, margins, and initial
     * visibility state.
     * @param bannerSize This value determines the Banner's size, as for
     * {@link #showBanner(int, int)}.
     * @param topMargin The top margin to use for the banner, in pixels.
     * @param leftMargin The left margin to use for the banner, in pixels.
     * @param hidden Whether the banner should be hidden when initially loaded.
     */
    public void showBannerWithMargins(final int bannerSize, final int topMargin,
            final int leftMargin, final boolean hidden) {
        if (!enabled)
            return;
        if (adUnitId == null || adUnitId.trim().equals("")) {
              ManifestChecker.logError("Error: Invalid Admob ID.");
            return;
        }
        // The public method takes topMargin before leftMargin, while the task constructor takes
        // leftMargin first.
        activity.runOnUiThread(new BannerMarginTask(this, hidden, bannerSize,
                leftMargin, topMargin));
    }

    /**
     * Shows and uses a banner with the given size, position, and initial
     * visibility state.
     * @param bannerSize This value determines the Banner's size, as for
     * {@link #showBanner(int, int)}.
     * @param position This value determines the Banner's positioning rules,
     * as for {@link #showBanner(int, int)}.
     * @param hidden Whether the banner should be hidden when initially loaded.
     */
    public void showBannerWithVisibility(final int bannerSize, final int position,
            final boolean hidden) {
        if (!enabled)
            return;
        if (adUnitId == null || adUnitId.trim().equals("")) {
          ManifestChecker.logError("Error: Invalid Admob ID.");
            return;
        }
        activity.runOnUiThread(new BannerLayoutTask(this, hidden, bannerSize, position));
    }

    /**
     * Will display the last created banner if any.
     * Do nothing otherwise.
     * @see AdmobAgent#showBanner(int, int)
     */
    public void showExistingBanner() {
        if (!enabled)
            return;
        // adView is checked when the task is posted, not when it runs.
        if (adView != null) {
            activity.runOnUiThread(new ShowBannerTask(this));
        }
    }

    /**
     * Will hide the banner.
     */
    public void hideBanner() {
        if (!enabled)
            return;
        if (adView != null) {
            activity.runOnUiThread(new HideBannerTask(this));
        }
    }

    /**
     * Will attempt to load a new ad into the current banner.
     */
    public void refreshBanner() {
        if (!enabled)
            return;
        if (adView != null) {
            activity.runOnUiThread(new RefreshBannerTask(this));
        }
    }

    /**
     * Will destroy the banner ad completely and stop loading.
     * Call this to properly release the ad view. If you intend to keep the banner,
     * use showExistingBanner or refreshBanner instead.
     */
    public void destroyBanner() {
        if (!enabled)
            return;
        if (adView != null) {
            activity.runOnUiThread(new DestroyBannerTask(this));
        }
    }

    /**
     * Loads a new Interstitial ad and shows it as soon as it is loaded.
     * Equivalent to loadInterstitialAd(false).
     */
    public void loadInterstitial() {
        loadInterstitialAd(false);
    }

    /**
     * Creates the Interstitial ad if needed and loads it.
     * If waitForShow is false, the ad is automatically displayed
     * once loaded; otherwise it waits for showInterstitial.
     * @param waitForShow Whether the loaded ad waits for showInterstitial.
     */
    public void loadInterstitialAd(final boolean waitForShow) {
        if (!enabled)
            return;
        if (adUnitId == null || adUnitId.trim().equals("")) {
            ManifestChecker.logError("Error: Invalid Admob ID.");
            return;
        }
        activity.runOnUiThread(new LoadInterstitialTask(this, waitForShow));
    }

    /**
     * Shows the pending Interstitial ad if loaded, or once it has loaded.
     */
    public void showInterstitial() {
        if (!enabled)
            return;
        // LoadInterstitialTask sets interstitialPending, and it is cleared once the ad is shown.
        // This call does nothing unless a load has started and its ad has not yet been shown.
        if (!interstitialPending || interstitial == null) {
            return;
        }
        activity.runOnUiThread(new ShowInterstitialTask(this));
    }

    /**
     * Cleans up and releases the banner.
     */
    public void release() {
        // Only the banner is released here; the interstitial is left as it is.
        destroyBanner();
    }

    @Override
    public void onDismissScreen(Ad ad) {
        sendToUnity(DISMISS_SCREEN_EVENT, "");
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode code) {
        // A failed banner load destroys the banner. After that, refreshBanner, showExistingBanner
        // and hideBanner do nothing until a new banner is created.
        sendToUnity(FAIL_AD_EVENT, String.valueOf(code));
        destroyBanner();
    }

    @Override
    public void onLeaveApplication(Ad ad) {
        sendToUnity(LEAVE_APP_EVENT, "");
    }

    @Override
    public void onPresentScreen(Ad ad) {
        sendToUnity(PRESENT_SCREEN_EVENT, "");
    }

    @Override
    public void onReceiveAd(Ad ad) {
        sendToUnity(RECEIVE_AD_EVENT, "");
    }
}
