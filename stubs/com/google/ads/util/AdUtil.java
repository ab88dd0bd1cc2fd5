// Stand-in for the AdMob SDK's AdUtil: this device's id, as a test device.
package com.google.ads.util;

import android.content.Context;
import android.provider.Settings;

public class AdUtil {
    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
