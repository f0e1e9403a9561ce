/* Stand-in for the ad SDK, which is not served here: no ad server is reached and no ad ever loads. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    /** Every interstitial call of the app ends here: it logs that it was asked and shows nothing. */
    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd asked by " + context.getClass().getSimpleName());
    }
}
