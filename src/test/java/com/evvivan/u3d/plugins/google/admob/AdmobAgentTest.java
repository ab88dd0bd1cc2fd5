/*
 * Robolectric tests that drive AdmobAgent only through its public calls and listener methods, then
 * run the main looper so that posted work and the stub ads' answers arrive. The tests assert on
 * the agent's views and on three log tags. "AdmobAgent" holds the agent's own messages. "Ads"
 * holds one line per load request, written by the stub loader. "Unity" holds each message sent
 * through the UnityPlayer stub. Turning the network off makes the stub's next answer a
 * NETWORK_ERROR failure instead of an ad.
 */
package com.evvivan.u3d.plugins.google.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.google.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdmobAgentTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Clears the singleton so that getInstance does not hand this test the previous test's
        // agent, which would still hold the old activity and its banner state.
        AdmobAgent.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must be set before agent() is called, because the manifest checks and the ad views read
        // the current activity.
        UnityPlayer.currentActivity = activity;
    }

    private AdmobAgent agent() {
        AdmobAgent agent = AdmobAgent.getInstance();
        agent.setAdUnitId("unit");
        return agent;
    }

    /**
     * Runs everything posted to the main looper, including the stub AdLoader answers. Before this
     * call, no ad event has reached Unity.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The UnityPlayer stub logs each message as gameObject.method(message), so the expected
     * strings below compare all three parts at once.
     */
    private static List<String> toUnity() {
        return logs("Unity");
    }

    /**
     * With no active network, any AdLoader answer still pending fails with NETWORK_ERROR the next
     * time the looper is idled.
     */
    private void disconnect() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    private static void assertNoBanner(AdmobAgent agent) {
        assertNull(agent.adView);
        assertEquals(0, agent.bannerLayout.getChildCount());
        assertEquals(View.GONE, agent.bannerLayout.getVisibility());
    }

    @Test
    public void startsEnabledWithTheShippedManifest() {
        AdmobAgent agent = agent();
        agent.showBanner(1, 0);
        idle();
        assertTrue(ShadowLog.getLogsForTag("AdmobAgent").isEmpty());
        assertEquals(Collections.singletonList("AdmobAdAgent.a()"), toUnity());
    }

    @Test
    public void missingManifestEntriesAreLoggedAndDisableTheAgent() {
        // Leaves only INTERNET requested and removes every activity and receiver, so three
        // required entries are missing.
        PackageInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName());
        info.requestedPermissions = new String[] {"android.permission.INTERNET"};
        info.activities = new ActivityInfo[0];
        info.receivers = new ActivityInfo[0];
        AdmobAgent agent = agent();
        agent.showBanner(1, 0);
        agent.loadInterstitial();
        idle();

        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag("AdmobAgent");
        // Exactly three errors over both calls, in the order permission, activity, receiver, and
        // neither the banner nor the interstitial is created.
        assertEquals(3, errors.size());
        for (ShadowLog.LogItem error : errors) {
            assertEquals(Log.ERROR, error.type);
            assertTrue(error.msg, error.msg.startsWith("AndroidManifest.xml lacks"));
            assertTrue(error.msg, error.msg.endsWith("ad won't display"));
        }
        assertTrue(errors.get(0).msg.contains("android.permission.ACCESS_NETWORK_STATE"));
        assertTrue(errors.get(1).msg.contains("com.google.ads.AdActivity"));
        assertTrue(errors.get(2).msg.contains("com.google.ads.InstallReceiver"));
        assertNull(agent.adView);
        assertNull(agent.interstitial);
    }

    @Test
    public void blankOrNullAdUnitIdCreatesNothing() {
        AdmobAgent agent = agent();
        // Two bad ids times three creating calls give the six "Invalid Admob ID" errors; an empty
        // "Ads" log shows that no load request was ever made.
        for (String id : Arrays.asList(null, " ")) {
            agent.setAdUnitId(id);
            agent.showBanner(1, 0);
            agent.showBannerWithMargins(1, 0, 0, false);
            agent.loadInterstitial();
        }
        idle();
        assertEquals(Collections.nCopies(6, "Error: Invalid Admob ID."), logs("AdmobAgent"));
        assertNull(agent.adView);
        assertNull(agent.interstitial);
        assertTrue(logs("Ads").isEmpty());
    }

    @Test
    public void showBannerSizesAndPlacesTheBannerAndANewOneReplacesIt() {
        AdmobAgent agent = agent();
        agent.showBannerWithVisibility(1, 0, true);
        AdView first = agent.adView;
        // The AdView exists before idle() runs, so the banner is built at once; passing true here
        // leaves it GONE.
        assertEquals(View.GONE, first.getVisibility());

        // Size 2 gives 300 by 250 px, which matches IAB_MRECT at a density of 1. Position 6
        // centres it, so left = (container width − 300) / 2. Only one Unity message arrives
        // because destroying or stopping the stub AdView cancels that view's pending answer.
        agent.showBanner(2, 6);
        idle();
        assertNotSame(first, agent.adView);
        assertEquals(1, agent.bannerLayout.getChildCount());
        assertEquals("the first banner's ad is dropped", 1, toUnity().size());
        assertEquals(View.VISIBLE, agent.adView.getVisibility());
        assertEquals(300, agent.adView.getWidth());
        assertEquals(250, agent.adView.getHeight());
        assertEquals((agent.bannerLayout.getWidth() - 300) / 2, agent.adView.getLeft());
        assertEquals((agent.bannerLayout.getHeight() - 250) / 2, agent.adView.getTop());
    }

    @Test
    public void showBannerWithMarginsOffsetsTheBannerButNotASmartBannerToTheLeft() {
        AdmobAgent agent = agent();
        // Here 100 becomes the top offset and 20 the left offset. Size 0, a smart banner, ignores
        // the left offset and spans the container's width at 50 px tall.
        agent.showBannerWithMargins(1, 100, 20, false);
        idle();
        assertEquals(20, agent.adView.getLeft());
        assertEquals(100, agent.adView.getTop());

        agent.showBannerWithMargins(0, 100, 20, false);
        idle();
        assertEquals(0, agent.adView.getLeft());
        assertEquals(100, agent.adView.getTop());
        assertEquals(agent.bannerLayout.getWidth(), agent.adView.getWidth());
        assertEquals(50, agent.adView.getHeight());
    }

    @Test
    public void hideBannerThenShowExistingBanner() {
        AdmobAgent agent = agent();
        agent.showBanner(1, 0);
        // The hide comes before the first ad answer, yet the banner is still GONE after that
        // answer is delivered, so receiving an ad does not make it visible again.
        agent.hideBanner();
        idle();
        assertEquals(View.GONE, agent.adView.getVisibility());
        agent.showExistingBanner();
        idle();
        assertEquals(View.VISIBLE, agent.adView.getVisibility());
    }

    @Test
    public void refreshBannerLoadsANewAdIntoTheSameBanner() {
        AdmobAgent agent = agent();
        agent.showBanner(1, 0);
        idle();
        AdView banner = agent.adView;
        // Refreshing keeps the same AdView but issues a second load request and gets a second
        // answer.
        agent.refreshBanner();
        idle();
        assertSame(banner, agent.adView);
        assertEquals(2, logs("Ads").size());
        assertEquals(Arrays.asList("AdmobAdAgent.a()", "AdmobAdAgent.a()"), toUnity());
    }

    @Test
    public void destroyBannerAndReleaseLeaveNoBanner() {
        AdmobAgent agent = agent();
        agent.showBanner(1, 0);
        agent.destroyBanner();
        idle();
        assertNoBanner(agent);
        assertTrue("a destroyed banner's ad is dropped", toUnity().isEmpty());

        agent.showBanner(1, 0);
        idle();
        agent.release();
        idle();
        assertNoBanner(agent);
    }

    @Test
    public void bannerEventsReachUnityAndAFailedBannerIsDestroyed() {
        AdmobAgent agent = agent();
        agent.showBanner(1, 0);
        idle();
        AdView banner = agent.adView;
        // These listener calls are made directly on the agent, and they reach Unity in the order
        // they were called. The failed refresh then reports the ErrorCode's name and removes the
        // banner.
        agent.onPresentScreen(banner);
        agent.onDismissScreen(banner);
        agent.onLeaveApplication(banner);
        disconnect();
        agent.refreshBanner();
        idle();
        assertEquals(Arrays.asList("AdmobAdAgent.a()", "AdmobAdAgent.c()", "AdmobAdAgent.d()",
                "AdmobAdAgent.e()", "AdmobAdAgent.b(NETWORK_ERROR)"), toUnity());
        assertNoBanner(agent);
    }

    @Test
    public void loadInterstitialShowsTheAdOnceReceived() {
        AdmobAgent agent = agent();
        agent.loadInterstitial();
        idle();
        assertEquals(Arrays.asList("AdmobAdAgent.h()", "AdmobAdAgent.f()"), toUnity());
        // A single idle() delivers the answer, gives h and then f, and leaves nothing pending.
        assertFalse(agent.interstitialPending);
    }

    @Test
    public void loadInterstitialAdWaitsForShowInterstitial() {
        AdmobAgent agent = agent();
        // Calling showInterstitial with no ad loaded sends nothing, and loading with true sends
        // only f.
        agent.showInterstitial();
        agent.loadInterstitialAd(true);
        idle();
        assertEquals(Collections.singletonList("AdmobAdAgent.f()"), toUnity());
        agent.showInterstitial();
        idle();
        assertEquals(Arrays.asList("AdmobAdAgent.f()", "AdmobAdAgent.h()"), toUnity());

        // When showInterstitial is called while the answer is still pending, the ad is shown on
        // arrival, with the same h-then-f order as loadInterstitial.
        agent.loadInterstitialAd(true);
        agent.showInterstitial();
        idle();
        assertEquals(Arrays.asList("AdmobAdAgent.f()", "AdmobAdAgent.h()", "AdmobAdAgent.h()",
                "AdmobAdAgent.f()"), toUnity());
    }

    @Test
    public void interstitialEventsReachUnity() {
        // The network is turned off before loading, so the interstitial's answer is the failure
        // g(NETWORK_ERROR). The listener is then built directly to check its dismiss and leave
        // calls.
        disconnect();
        AdmobAgent agent = agent();
        agent.loadInterstitial();
        idle();
        InterstitialListener listener = new InterstitialListener(agent);
        listener.onDismissScreen(agent.interstitial);
        listener.onLeaveApplication(agent.interstitial);
        assertEquals(Arrays.asList("AdmobAdAgent.g(NETWORK_ERROR)", "AdmobAdAgent.i()",
                "AdmobAdAgent.j()"), toUnity());
    }

    @Test
    public void testModeRequestsCarryThisDevicesId() {
        // The AdUtil stub returns this id. The banner was requested before test mode was turned
        // on, so its request names no test device; each "Ads" line is written at the load call,
        // not at the answer.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID,
                "device-1");
        AdmobAgent agent = agent();
        agent.showBanner(1, 0);
        agent.setTestMode(true);
        agent.loadInterstitialAd(true);
        idle();
        assertEquals(Arrays.asList("loadAd unit testDevices=[]",
                "loadAd unit testDevices=[device-1]"), logs("Ads"));
    }
}
