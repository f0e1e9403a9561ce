/*
 * Shows a help screen whose back arrow and system back both return to MainActivityWhatsWeb and
 * finish this activity. On every onResume the ads are rebuilt as on the chat screen: a Google
 * large banner in adSpace, a Google interstitial, IronSource initialisation and interstitial load,
 * and a Facebook interstitial and banner in banner_container. showInterstitial rotates which
 * interstitial network is tried first through the shared AdServerWhatsWeb.networkCount. onDestroy
 * releases the banners and the Facebook interstitial.
 */
package torveren.whatsweb.whatsscanchat.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.EnumSet;

import torveren.whatsweb.whatsscanchat.R;
import torveren.whatsweb.whatsscanchat.adap.AdServerWhatsWeb;

/**
 * AdListener serves the Facebook banner and InterstitialAdListener the Facebook interstitial; both
 * point at this activity.
 */
public class HelpActivityWhatsWeb extends Activity implements AdListener, InterstitialAdListener {
    ImageView backarrow;
    LinearLayout adSpace;
    AdView adView;
    private InterstitialAd fbinterstitialAd;
    private com.facebook.ads.AdView fbadView;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onResume() {
        super.onResume();

        // The old Google banner is removed and destroyed first, so the loadAds call below leaves
        // exactly one in adSpace.
        adSpace.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        loadAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_whatsweb);

        adSpace = findViewById(R.id.adv);
        adSpace.setOrientation(LinearLayout.VERTICAL);

        backarrow = findViewById(R.id.backbtn);
        // The on-screen arrow goes through onBackPressed, so both ways out take the same
        // navigation.
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivityWhatsWeb.class);
        // CLEAR_TOP drops any activities above an existing MainActivityWhatsWeb instead of
        // stacking a new one on this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    /**
     * networkCount advances before any ad shows: at 0 Google is tried first, at 1 Facebook, at 2
     * IronSource, and then it resets to 0, with StartApp as the last fallback. Because the count
     * is static, a send on the chat screen also moves this rotation.
     */
    private void showInterstitial() {
        if (AdServerWhatsWeb.networkCount == 0) {
            Log.e("networkCount", "" + AdServerWhatsWeb.networkCount);
            AdServerWhatsWeb.networkCount++;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else {
                StartAppAd.showAd(this);
            }
        } else if (AdServerWhatsWeb.networkCount == 1) {
            Log.e("networkCount", "" + AdServerWhatsWeb.networkCount);
            AdServerWhatsWeb.networkCount++;
            if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else {
                StartAppAd.showAd(this);
            }
        } else if (AdServerWhatsWeb.networkCount == 2) {
            Log.e("networkCount", "" + AdServerWhatsWeb.networkCount);
            AdServerWhatsWeb.networkCount = 0;
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else {
                StartAppAd.showAd(this);
            }
        }
    }


    private void loadAds() {

        adView = new AdView(this);
        // LARGE_BANNER here, where the chat screen uses SMART_BANNER.
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(AdServerWhatsWeb.aBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSpace.addView(adView);
        adView.loadAd(adRequest);

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(AdServerWhatsWeb.aInt);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest1);
        }

        // One app key, aId, initialises IronSource for both banner and interstitial units before
        // the interstitial load is started.
        IronSource.init(this, AdServerWhatsWeb.aId, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, AdServerWhatsWeb.aId, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();

        // The Facebook interstitial from the previous resume is destroyed before a new one takes
        // its place.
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

    @Override
    protected void onDestroy() {
        // Releases both banners and the Facebook interstitial; nothing is released when the
        // activity only pauses or stops.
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

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Unlike the chat screen, a dismissed Facebook interstitial is kept here until the next
     * loadAds or onDestroy releases it.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Errors are ignored; a failed load simply leaves isAdLoaded false, so showInterstitial moves
     * on to another network.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
