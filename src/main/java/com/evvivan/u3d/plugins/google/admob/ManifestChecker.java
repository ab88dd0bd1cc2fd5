/*
 * Checks, for the running Unity activity, whether the app's manifest holds a named permission,
 * activity or broadcast receiver. Each check runs its own package-manager query, with only the
 * flag that fills the array it reads. It returns whether the entry was found. When the entry is
 * missing, it also logs the entry and the caller's consequence under the AdmobAgent tag, as an
 * error or a warning depending on isError. UnityPlayer.currentActivity must be set before any
 * check runs.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

/**
 * Checks the app's manifest for the entries the plug-in needs.
 */
final class ManifestChecker {
    private static final String TAG = "AdmobAgent";

    private ManifestChecker() {
    }

    /**
     * @return whether the manifest requests the given permission.
     */
    static boolean checkPermission(String permission, boolean isError, String consequence) {
        // requestedPermissions is filled only when GET_PERMISSIONS is passed, and it may be null
        // when nothing is requested; null counts as missing. Matching is exact, so callers must
        // pass the full permission name.
        PackageInfo info = getPackageInfo(PackageManager.GET_PERMISSIONS);
        boolean found = info != null && info.requestedPermissions != null
                && Arrays.asList(info.requestedPermissions).contains(permission);
        return report(found, "<uses-permission android:name=\"" + permission + "\"/>", isError,
                consequence);
    }

    /**
     * @return whether the manifest declares the given activity.
     */
    static boolean checkActivity(String activity, boolean isError, String consequence) {
        PackageInfo info = getPackageInfo(PackageManager.GET_ACTIVITIES);
        return report(info != null && declares(info.activities, activity),
                "<activity android:name=\"" + activity + "\"/>", isError, consequence);
    }

    /**
     * @return whether the manifest declares the given broadcast receiver.
     */
    static boolean checkReceiver(String receiver, boolean isError, String consequence) {
        PackageInfo info = getPackageInfo(PackageManager.GET_RECEIVERS);
        return report(info != null && declares(info.receivers, receiver),
                "<receiver android:name=\"" + receiver + "\"/>", isError, consequence);
    }

    static void logError(String message) {
        Log.e(TAG, message);
    }

    /**
     * A failed lookup returns null rather than throwing, and every caller then treats the entry as
     * absent and reports it.
     */
    private static PackageInfo getPackageInfo(int flags) {
        try {
            return UnityPlayer.currentActivity.getPackageManager().getPackageInfo(
                    UnityPlayer.currentActivity.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Receivers are also described by ActivityInfo, so this one scan serves both the activity and
     * the receiver checks; the name must equal component.name exactly.
     */
    private static boolean declares(ActivityInfo[] components, String name) {
        if (components != null) {
            for (ActivityInfo component : components) {
                if (name.equals(component.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean report(boolean found, String entry, boolean isError,
            String consequence) {
        if (!found) {
            // For example, checkActivity("com.google.ads.AdActivity", true, "ad won't display")
            // with no such activity logs the error AndroidManifest.xml lacks <activity
            // android:name="com.google.ads.AdActivity"/>: ad won't display.
            String message = "AndroidManifest.xml lacks " + entry + ": " + consequence;
            if (isError) {
                logError(message);
            } else {
                Log.w(TAG, message);
            }
        }
        return found;
    }
}
