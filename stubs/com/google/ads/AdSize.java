// Stand-in for the AdMob SDK's AdSize: the ad sizes, in dp, that the plug-in names.
package com.google.ads;

/**
 * Smart banners stay 50 dp tall here; the SDK varies their height with the screen's height.
 */
public class AdSize {
    /** A width of -1 takes the width the ad is given. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize IAB_MRECT = new AdSize(300, 250);
    public static final AdSize IAB_BANNER = new AdSize(468, 60);
    public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);
    public static final AdSize IAB_WIDE_SKYSCRAPER = new AdSize(160, 600);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
