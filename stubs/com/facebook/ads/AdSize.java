/* Stand-in for the ad SDK, which is not served here: no ad server is reached and no ad ever loads. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
