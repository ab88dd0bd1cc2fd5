// Stand-in for the AdMob SDK's Ad: an ad that reports to an AdListener.
package com.google.ads;

public interface Ad {
}
