/*
 * Shows saved videos and images under two tabs, swapping a fresh fragment into one frame on each
 * selection, with AdMob, Facebook and IronSource ads around them. onCreate builds the Video and
 * Images tabs, picks the first fragment from the "callingactivity" extra, and then hooks tab
 * selection. Each onResume destroys the previous AdMob banner and calls loadAds, which rebuilds
 * both banners and both interstitials. Back navigation returns to MainSubActivityWhatsWeb.
 * onDestroy releases whatever the last loadAds built, and the interstitial rotation advances the
 * static AdServerWhatsWeb.networkCount, which other screens share.
 */
package torveren.whatsweb.whatsscanchat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ironsource.mediationsdk.IronSource;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.EnumSet;

import torveren.whatsweb.whatsscanchat.adap.AdServerWhatsWeb;
import torveren.whatsweb.whatsscanchat.model.ImagesSavedFragmentWhatsWeb;
import torveren.whatsweb.whatsscanchat.model.VideoSavedFragmentWhatsWeb;

public class SavedActivity extends FragmentActivity implements AdListener, InterstitialAdListener {
    LinearLayout adSpace;
    AdView adView;
    Fragment fragment = null;
    FrameLayout simpleFrameLayout;
    TabLayout tabLayout;
    ImageView backarrow;
    /**
     * Kept between resumes so that loadAds can remove it from banner_container and destroy it
     * before adding the next one.
     */
    private com.facebook.ads.AdView fbadView;
    private com.facebook.ads.InterstitialAd fbinterstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing adSpace and destroying the old AdMob banner before loadAds adds a new one keeps
        // a single banner after repeated resumes.
        adSpace.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        loadAds();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_saved_stories);
        adSpace = findViewById(R.id.adv);
        adSpace.setOrientation(LinearLayout.VERTICAL);
        simpleFrameLayout = findViewById(R.id.simpleFrameLayout);
        backarrow = findViewById(R.id.backbtn);
        backarrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SavedActivity.this.onBackPressed();
            }
        });
        tabLayout = findViewById(R.id.simpleTabLayout);
        TabLayout.Tab videoTab = tabLayout.newTab();
        videoTab.setText("Video");
        tabLayout.addTab(videoTab);
        TabLayout.Tab imagesTab = tabLayout.newTab();
        imagesTab.setText("Images");
        tabLayout.addTab(imagesTab);
        Bundle extras = getIntent().getExtras();
        // "maincall" shows videos while tab 0, the first tab added, is already selected.
        // "secondcall" selects tab 1 and shows images. Any other value commits no fragment, so the
        // frame stays empty until a tab is tapped.
        if (extras.getString("callingactivity").equals("maincall")) {
            goToVideoSavedFragment();
        } else if (extras.getString("callingactivity").equals("secondcall")) {
            goToImagesSavedFragment();
        }
        // The listener is attached after the initial choice, so the select() inside
        // goToImagesSavedFragment does not fire it, and the images fragment is committed once
        // rather than twice.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order the tabs were added: 0 is Video and 1 is Images.
                switch (tab.getPosition()) {
                    case 0:
                        SavedActivity.this.fragment = new VideoSavedFragmentWhatsWeb();
                        break;
                    case 1:
                        SavedActivity.this.fragment = new ImagesSavedFragmentWhatsWeb();
                        break;
                }
                FragmentTransaction transaction = SavedActivity.this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.simpleFrameLayout, SavedActivity.this.fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }
        });
    }

    /**
     * Rather than popping the stack, this starts MainSubActivityWhatsWeb with CLEAR_TOP, which
     * brings an existing instance forward and drops the activities above it, and then finishes
     * this screen.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, MainSubActivityWhatsWeb.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    // Rotates which ad network gets first try on each call
    private void showInterstitial() {
        // Worked case: at 0 the counter becomes 1 and the order tried is AdMob, Facebook,
        // IronSource, then StartApp. At 1 it becomes 2 and Facebook goes first. At 2 it resets to
        // 0 and IronSource goes first. The counter moves even when nothing is loaded, and a value
        // outside 0..2 matches no branch, so nothing is shown.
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
                        // StartApp is the last resort in every branch and is called without a
                        // readiness check.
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
     * Builds every ad object anew on each resume. Loads run asynchronously, so a network counts as
     * ready in showInterstitial only after its load has finished.
     */
    private void loadAds() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdServerWhatsWeb.aBanner);

        AdRequest adRequest = new AdRequest.Builder().build();

        adSpace.addView(adView);
        adView.loadAd(adRequest);

        // A new AdMob interstitial replaces the previous resume's one, so an ad that already
        // loaded is dropped and requested again.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(AdServerWhatsWeb.aInt);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest2);
        }

        IronSource.init(this, AdServerWhatsWeb.aId , IronSource.AD_UNIT.BANNER);
        IronSource.init(this, AdServerWhatsWeb.aId , IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();

        // This activity is the Facebook interstitial's listener, so its callbacks land in the
        // empty methods below.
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


    /**
     * Callbacks for both Facebook ads do nothing, so a failed load shows only as isAdLoaded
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
    protected void onDestroy() {
        // Each ad object is null-checked because onResume, and with it loadAds, may never have run
        // before destruction.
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
     * When onCreate calls this, select() only moves the tab indicator, and the transaction below
     * does the swap.
     */
    public void goToImagesSavedFragment() {
        fragment = new ImagesSavedFragmentWhatsWeb();
        tabLayout.getTabAt(1).select();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.simpleFrameLayout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Commits the video fragment without touching the tabs and relies on tab 0 already being
     * selected.
     */
    private void goToVideoSavedFragment() {
        fragment = new VideoSavedFragmentWhatsWeb();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.simpleFrameLayout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
