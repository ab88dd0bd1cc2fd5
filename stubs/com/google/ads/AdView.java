// Stand-in for the AdMob SDK's AdView: a plain solid block of its AdSize, in dp, in place of an ad.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * This stub extends a plain View, whereas the SDK's AdView is a RelativeLayout.
 */
public class AdView extends View implements Ad {
    private final AdSize adSize;
    private final AdLoader loader;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        loader = new AdLoader(activity, adUnitId, this);
        setBackgroundColor(Color.rgb(66, 133, 244));
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loader.load(request);
    }

    public void stopLoading() {
        loader.cancel();
    }

    public void destroy() {
        loader.cancel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec)
                : Math.round(adSize.width * density);
        setMeasuredDimension(width, Math.round(adSize.height * density));
    }
}
