// Stand-in for the AdMob SDK's AdRequest: the test devices an ad request names.
package com.google.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public enum ErrorCode {
        /**
         * Only NETWORK_ERROR is defined here; the SDK's ErrorCode also has INVALID_REQUEST,
         * NO_FILL and INTERNAL_ERROR.
         */
        NETWORK_ERROR
    }

    final List<String> testDevices = new ArrayList<>();

    public AdRequest addTestDevice(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }
}
