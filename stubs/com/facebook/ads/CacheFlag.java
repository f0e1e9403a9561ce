/* Stand-in for the ad SDK, which is not served here: no ad server is reached and no ad ever loads. */
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
