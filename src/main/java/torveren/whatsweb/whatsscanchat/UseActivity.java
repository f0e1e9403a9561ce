/*
 * Shows the activity_use_app layout with a back button, framed by an AdMob banner in adv and a
 * Facebook banner in banner_container. onResume rebuilds all banners and interstitials through
 * loadAds every time the screen returns. Leaving via back opens MainSubActivityWhatsWeb, shows one
 * interstitial picked by a rotation over the static AdServerWhatsWeb.networkCount, which other
 * screens share, and finishes. onDestroy releases the ad objects from the last loadAds.
 */
package torveren.whatsweb.whatsscanchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.EnumSet;

import torveren.whatsweb.whatsscanchat.adap.AdServerWhatsWeb;

public class UseActivity extends Activity implements AdListener, InterstitialAdListener

{
    LinearLayout adSpace;
    ImageView backarrow;
    AdView adView;
    private com.facebook.ads.AdView fbadView;
    private com.facebook.ads.InterstitialAd fbinterstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Dropping the old AdMob banner before loadAds adds a new one keeps a single banner in
        // adSpace after repeated resumes.
        adSpace.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        loadAds();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_use_app);

        adSpace = findViewById(R.id.adv);
        adSpace.setOrientation(LinearLayout.VERTICAL);
        backarrow = findViewById(R.id.backbtn);
        backarrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Routes the on-screen button through the same onBackPressed as the system back
                // key, so both request an interstitial.
                onBackPressed();
            }
        });
    }
    /**
     * The next screen is started first, then an interstitial is requested from the rotation, and
     * only then does this activity finish. CLEAR_TOP brings an existing MainSubActivityWhatsWeb
     * forward and drops the activities above it.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, MainSubActivityWhatsWeb.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        showInterstitial();
        finish();
    }

// Rotates which ad network gets first try on each call
private void showInterstitial() {
    // Because networkCount is shared, a call here continues the cycle that other screens left.
    // From 1 it moves to 2 with Facebook tried first, then AdMob, IronSource and StartApp. Values
    // outside 0..2 skip every branch and show nothing.
    if (AdServerWhatsWeb.networkCount == 0) {
        Log.e("networkCount", AdServerWhatsWeb.networkCount + "");

        AdServerWhatsWeb.networkCount++;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                } else {
                    // StartApp is called without a readiness check, as the fallback when no other
                    // network reports a loaded ad.
                    StartAppAd.showAd(this);

                }
            }
        }
    } else if (AdServerWhatsWeb.networkCount == 1) {
        Log.e("networkCount", AdServerWhatsWeb.networkCount + "");

        AdServerWhatsWeb.networkCount++;
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            fbinterstitialAd.show();
        } else {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                } else {
                    StartAppAd.showAd(this);
                }
            }
        }
    } else if (AdServerWhatsWeb.networkCount == 2) {
        Log.e("networkCount", AdServerWhatsWeb.networkCount + "");
        AdServerWhatsWeb.networkCount = 0;
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                    fbinterstitialAd.show();
                } else {
                    StartAppAd.showAd(this);
                }
            }
        }
    }

}

    /**
     * Recreates every ad object on each resume. Loads run asynchronously, so a back press soon
     * after the screen opens may find no interstitial loaded and fall through to StartApp.
     */
    private void loadAds() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(AdServerWhatsWeb.aBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSpace.addView(adView);
        adView.loadAd(adRequest);

        // The fresh AdMob interstitial discards any ad loaded during the previous resume.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(AdServerWhatsWeb.aInt);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest2);
        }

        // IronSource is initialised for both units on every resume before an interstitial load is
        // requested. isInterstitialReady in showInterstitial reports the outcome.
        IronSource.init(this, AdServerWhatsWeb.aId , IronSource.AD_UNIT.BANNER);
        IronSource.init(this, AdServerWhatsWeb.aId , IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        // The previous Facebook interstitial is destroyed before its replacement, and its
        // callbacks arrive in the empty listener methods below.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new com.facebook.ads.InterstitialAd(this, AdServerWhatsWeb.fInt);
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner of the previous resume is taken out and destroyed, so one banner stays.
        if (fbadView != null) {
            adContainer.removeView(fbadView);
            fbadView.destroy();
        }
        fbadView = new com.facebook.ads.AdView(this, AdServerWhatsWeb.fBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(fbadView);
        fbadView.setAdListener(this);
        fbadView.loadAd();


    }

    protected void onDestroy() {
        // Releases the banners and the Facebook interstitial from the last loadAds. Each is
        // null-checked because onResume may not have run.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (adView != null) {
            adView.destroy();
        }

        if (fbadView != null) {
            fbadView.destroy();
        }
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        super.onDestroy();

    }


    /**
     * Callbacks for both Facebook ads are ignored, so a failed load shows only as isAdLoaded
     * returning false, which moves showInterstitial on to the next network.
     */
    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

    }
}
