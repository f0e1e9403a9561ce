/*
 * Lets the user type a country code, number and message and opens a WhatsApp chat through an
 * api.whatsapp.com send link aimed only at the com.whatsapp package, then shows an interstitial;
 * without WhatsApp it opens the market page instead. Ads are rebuilt on every onResume: a Google
 * banner in adSpace, a Google interstitial, IronSource initialisation and interstitial load, and a
 * Facebook interstitial and banner. showInterstitial uses the shared AdServerWhatsWeb.networkCount
 * to rotate which network is tried first. Back returns to HomeMainActivityWhatsWeb and finishes
 * this screen.
 */
package torveren.whatsweb.whatsscanchat.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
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
import torveren.whatsweb.whatsscanchat.main.HomeMainActivityWhatsWeb;

/**
 * Implementing InterstitialAdListener lets this activity be the listener both for the Facebook
 * interstitial and for the Facebook banner.
 */
public class directActivityWhatsWeb extends Activity implements InterstitialAdListener {

    EditText EditCode;
    EditText EditNum;
    EditText EditMessage;
    ImageView txtGo;

    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Replaced on every loadAds and set to null once dismissed, so it is null between a dismissal
     * and the next resume.
     */
    private InterstitialAd fbinterstitialAd;
    AdView adView;
    private com.facebook.ads.AdView fbadView;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    LinearLayout adSpace;

    @Override
    protected void onResume() {
        super.onResume();

        // The previous Google banner is removed and destroyed before loadAds adds a new one, so
        // repeated resumes do not stack banners in adSpace.
        adSpace.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // onStop clears keep-screen-on, so it is set again whenever the screen comes back.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs on the first resume after onCreate too, so every ad object is first built here, not
        // in onCreate.
        loadAds();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_whatsweb);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        adSpace = findViewById(R.id.adv);
        adSpace.setOrientation(LinearLayout.VERTICAL);

        EditCode = findViewById(R.id.EditCode);
        EditNum = findViewById(R.id.EditNum);
        EditMessage = findViewById(R.id.EditMessage);
        txtGo = findViewById(R.id.txtGo);
        txtGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both parts are joined as typed, with nothing stripped: code "1" and number
                // "5551234" give "15551234".
                String smsnumber = EditCode.getText().toString() + EditNum.getText().toString();
                String smsmessage = EditMessage.getText().toString();

                if (whatsappInstalledOrNot("com.whatsapp")) {
                    Intent sendIntent = new Intent("android.intent.action.VIEW");
                    // Restricting the VIEW intent to WhatsApp keeps the send link from opening in
                    // a browser.
                    sendIntent.setPackage("com.whatsapp");
                    // replaceSp drops newlines and percent-encodes the rest, so &, #, + and %
                    // reach the chat as typed.
                    sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + smsnumber + "&" + "text=" + replaceSp(smsmessage)));
                    startActivity(sendIntent);
                    // The interstitial is requested right after WhatsApp is launched, so it is
                    // waiting when the user comes back.
                    showInterstitial();
                } else {
                    Uri uri = Uri.parse("market://details?id=com.whatsapp");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    Toast.makeText(directActivityWhatsWeb.this, "WHATSAPP NOT INSTALLED, PLEASE INSTALL THE APPLICATION FIRST", Toast.LENGTH_SHORT).show();
                    startActivity(goToMarket);
                }
            }
        });
    }

    /**
     * Newlines are dropped, not encoded; everything else is percent-encoded. For example,
     * "hi there\nbye & more" gives "hi%20therebye%20%26%20more".
     */
    private String replaceSp(String str) {
        // Listing "\n" as an allowed character keeps newlines unencoded, so the next line can
        // strip them; otherwise they would become %0A and survive.
        String retStr = Uri.encode(str, "\n");
        retStr = retStr.replace("\n", "");
        return retStr;
    }

    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException when no such package is installed, and
            // that exception alone decides the result.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onBackPressed() {
        Intent backintent = new Intent(directActivityWhatsWeb.this, HomeMainActivityWhatsWeb.class);
        // CLEAR_TOP removes activities above an existing home instance instead of stacking a new
        // one on this screen.
        backintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backintent);
        finish();
    }

    /**
     * Builds fresh ad objects on each call; it expects adSpace to be empty and the old Google
     * banner gone, which onResume arranges beforehand.
     */
    private void loadAds() {

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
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

        // The same aId initialises IronSource for banners and interstitials; the load started here
        // is what IronSource.isInterstitialReady later reports on.
        IronSource.init(this, AdServerWhatsWeb.aId, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, AdServerWhatsWeb.aId, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();

        // The interstitial from the previous resume is released before it is replaced, as the
        // field holds only one.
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

    private void showInterstitial() {
        // The counter moves before any ad shows, whichever network wins. Order at 0: Google,
        // Facebook, IronSource; at 1: Facebook, Google, IronSource; at 2: IronSource, Google,
        // Facebook, then back to 0. StartApp is the last fallback each time. Three sends thus try
        // Google, then Facebook, then IronSource first, and the fourth starts over. Any other
        // value shows nothing and leaves the count as it is.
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


    @Override
    public void onPause() {
        // Only the Google banner is paused here.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the Google banner, the Facebook banner and the Facebook interstitial; onPause
        // and onStop release nothing.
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
     * After this, showInterstitial skips Facebook through its null check until the next resume
     * builds a new interstitial.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;
    }

    /**
     * Load errors are ignored; a failed Facebook interstitial simply reports isAdLoaded as false,
     * so showInterstitial falls through to the next network.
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
