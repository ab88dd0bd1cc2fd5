/*
 * Runs the plug-in's calls in the order a game might use them. After each call, print runs the
 * main looper, echoes the "Unity" and "Ads" log lines that are new since the previous print, and
 * then states whether the banner is hidden, placed (with its size, screen position and the
 * screen's size) or absent. The output is read by a person; the test asserts nothing.
 */
package com.evvivan.u3d.plugins.google.admob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: builds the game's Activity and calls the plug-in as a game's C# would,
 * printing after each call what the game would see. Run with: mvn -q test -Dtest=AdmobExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobExample {
    /**
     * Index of the first log entry in ShadowLog.getLogs() not yet printed; it relies on that list
     * only growing during the run.
     */
    private int logsSeen;

    @Test
    public void run() {
        // setup() takes the activity through resume until it is visible, so its window and decor
        // view get a size to print.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the device's own id, which test mode sends as a test device
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID,
                "example-device");
        // Set before any agent call, because the manifest checks and the ad views read the current
        // activity.
        UnityPlayer.currentActivity = activity;

        AdmobAgent agent = AdmobAgent.getInstance();
        agent.setAdUnitId("example-ad-unit");
        // Turned on before the first banner, so every "Ads" line printed names example-device as a
        // test device.
        agent.setTestMode(true);
        print("getInstance, setAdUnitId, setTestMode(true)");
        agent.showBanner(1, 3);
        print("showBanner(1, 3): banner, bottom middle");
        agent.showBannerWithVisibility(2, 6, true);
        print("showBannerWithVisibility(2, 6, true): medium rectangle, center, hidden");
        agent.showBannerWithMargins(1, 100, 20, false);
        print("showBannerWithMargins(1, 100, 20, false): banner, 100 px from the top, 20 from the left");
        agent.hideBanner();
        print("hideBanner()");
        agent.showExistingBanner();
        print("showExistingBanner()");
        agent.refreshBanner();
        print("refreshBanner()");
        agent.destroyBanner();
        print("destroyBanner()");
        agent.loadInterstitial();
        print("loadInterstitial(): shown once received");
        agent.loadInterstitialAd(true);
        print("loadInterstitialAd(true): waits for showInterstitial");
        agent.showInterstitial();
        print("showInterstitial()");
        agent.showBanner(0, 0);
        print("showBanner(0, 0): smart banner, top middle");
        agent.release();
        print("release()");
    }

    private void print(String call) {
        // Idles first so that the answers posted by this call are in the log before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(call);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
            if (item.tag.equals("Unity") || item.tag.equals("Ads")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        logsSeen = logs.size();
        // This is the same singleton that getInstance returned in run().
        AdmobAgent agent = AdmobAgent.instance;
        // Both GONE and INVISIBLE are printed as hidden.
        if (agent.adView != null && agent.adView.getVisibility() != View.VISIBLE) {
            System.out.println("  banner: hidden");
        } else if (agent.adView != null) {
            int[] place = new int[2];
            // These coordinates are screen coordinates, so they are printed next to the decor
            // view's size for comparison.
            agent.adView.getLocationOnScreen(place);
            View screen = agent.activity.getWindow().getDecorView();
            System.out.println("  banner: " + agent.adView.getWidth() + "x"
                    + agent.adView.getHeight() + " px at " + place[0] + "," + place[1] + " on a "
                    + screen.getWidth() + "x" + screen.getHeight() + " screen");
        } else if (agent.bannerLayout != null) {
            System.out.println("  banner: none; its container holds "
                    + agent.bannerLayout.getChildCount() + " views and is "
                    + (agent.bannerLayout.getVisibility() == View.GONE ? "gone" : "visible"));
        }
    }
}
