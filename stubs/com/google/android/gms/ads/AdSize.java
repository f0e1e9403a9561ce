/* Stand-in for the ad SDK, which is not served here: no ad server is reached and no ad ever loads. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
}
