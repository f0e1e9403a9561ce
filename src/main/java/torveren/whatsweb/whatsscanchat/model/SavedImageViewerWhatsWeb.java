/*
 * Shows saved images in a swipeable pager that starts at the index passed in the "Position" extra.
 * A floating action menu lets the user share, set as, or delete the image on screen. Those actions
 * read the static list in SavedImageGridRecycerAdapterWhatsWeb at the index held in position,
 * which onPageScrolled keeps matched to the pager. Each action posts an interstitial 1.5 s later,
 * and showInterstitial rotates which ad network it tries first using the static counter in
 * AdServerWhatsWeb. onCreate loads the ads after the layout is set, and onDestroy releases them.
 */
package torveren.whatsweb.whatsscanchat.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.util.EnumSet;

import torveren.whatsweb.whatsscanchat.R;
import torveren.whatsweb.whatsscanchat.SavedActivity;
import torveren.whatsweb.whatsscanchat.adap.AdServerWhatsWeb;

/**
 * The same instance is registered as the listener for both the banner and the interstitial, so one
 * set of callbacks serves both.
 */
public class SavedImageViewerWhatsWeb extends Activity implements AdListener, InterstitialAdListener, ViewPager.OnPageChangeListener,View.OnClickListener {
    ViewPager viewPager;
    FloatingActionButton btn_share, btn_setas, btn_delete;
    FloatingActionMenu materialDesignFAM;
    Boolean isFABOpen;
    /**
     * Index into the static saved-image list that share, set-as and delete all use. It stays 0 if
     * the activity starts without extras.
     */
    int position;
    ImageView backarrow;
    /*file specification */
    File imageRoot = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/");
    File savedImageRoot = new File(Environment.getExternalStorageDirectory() + "/Status Saver/StatusImages/");

    /**
     * Fully qualified because the imported simple name InterstitialAd belongs to the Facebook SDK.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);
    /*facebook*/
    private com.facebook.ads.AdView fbadView;
    /**
     * Replaced in loadAds, shown by showInterstitial only when isAdLoaded() is true, and destroyed
     * and nulled in onDestroy.
     */
    private InterstitialAd fbinterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image_viewer);
        // Must follow setContentView, because loadAds looks up banner_container in the inflated
        // layout to hold the banner.
        loadAds();
        materialDesignFAM = findViewById(R.id.material_design_android_floating_action_menu);
        btn_share = findViewById(R.id.share);
        btn_setas = findViewById(R.id.setas);
        btn_delete = findViewById(R.id.delete);
        backarrow = findViewById(R.id.backbtn);
        btn_share.setOnClickListener(this);
        btn_setas.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        backarrow.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // Without extras no pager adapter or page listener is set up, and the menu actions act on
        // index 0.
        if (extras != null) {
            position = extras.getInt("Position");
            Log.d("Position get in Images", position + "");
            viewPager = findViewById(R.id.view_pager);
            SavedImageAdapterWhatsWeb adapter = new SavedImageAdapterWhatsWeb(this);
            viewPager.setAdapter(adapter);
            // The page listener is added after the jump, and position already holds the same index
            // from the extra.
            viewPager.setCurrentItem(position);
            viewPager.addOnPageChangeListener(this);
        }

        // A tap on the menu itself only closes it, and only when it is open.
        materialDesignFAM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (materialDesignFAM.isOpened()) {
                    materialDesignFAM.close(true);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first argument is the leftmost visible page, which still names the page being left
        // while a swipe settles; the pager's current item is already the page being shown.
        this.position = viewPager.getCurrentItem();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Each action first closes the menu so it is not left open behind the chooser or the
        // relaunched viewer.
        int id = v.getId();
        if (id == R.id.share) {
            materialDesignFAM.close(true);
            shareImage();
        } else if (id == R.id.setas) {
            materialDesignFAM.close(true);
            setImageAs();
        } else if (id == R.id.delete) {
            materialDesignFAM.close(true);
            deleteImage();
        }else if (id==R.id.backbtn){
            onBackPressed();
        }
    }



    /**
     * Removes the file, then its MediaStore row, then the list entry. It then relaunches this
     * viewer at the same index so a new adapter reads the shortened list. Share, set-as and delete
     * do nothing once no image is left at the index.
     */
    private void deleteImage() {
        // Guards against an index past the end, such as an empty list or a list shortened by an
        // earlier delete. For example, after deleting index 2 of three images, the relaunched
        // viewer gets position 2 while the size is 2, so the method returns.
        if (position >= SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.size()) {
            return;
        }
        String myFilePath = SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.get(position).getImageFilePath();
        Uri uri = Uri.parse(myFilePath);
        File fileDelete = new File(uri.getPath());
        if (fileDelete.exists()) {
            if (fileDelete.delete()) {
                File file = new File(myFilePath);
                // The MediaStore row is matched on the raw stored string, so it must equal the
                // DATA column value exactly.
                removeFromGallery(file);
                // Removing the entry from the shared list lets the grid and the next pager see one
                // fewer item.
                SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.remove(position);
                Intent i = new Intent(SavedImageViewerWhatsWeb.this, SavedImageViewerWhatsWeb.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The same index now holds the following image. For example, deleting index 1 of
                // [a, b, c] reopens on c at index 1.
                i.putExtra("Position", position);
                startActivity(i);
                Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
                // The Runnable keeps a reference to this activity, so the interstitial is shown
                // from it after finish() has run.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                showInterstitial();
                            }
                        }, 1500);
                finish();
                Toast.makeText(SavedImageViewerWhatsWeb.this, "Image Deleted Successfully....", Toast.LENGTH_SHORT).show();
            } else {
                // A failed delete leaves the file, the MediaStore row and the list unchanged.
                System.out.println("file not Deleted :" + uri.getPath());
            }
        }
    }

    /**
     * Looks up the image row whose DATA column equals the absolute path and deletes only the first
     * match by _ID. If nothing matches, it does nothing.
     */
    private void removeFromGallery(File file) {
        String[] projection = {MediaStore.Images.ImageColumns._ID};
        String where = MediaStore.Images.ImageColumns.DATA + " = ?";
        String[] selectionArgs = {file.getAbsolutePath()};
        Uri filesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(filesUri, projection, where, selectionArgs, null);
        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
            // Builds the row's content Uri by appending the numeric _ID to the external images
            // collection Uri.
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        c.close();
    }

    /**
     * The log tag below is longer than 23 characters, which lint otherwise flags.
     */
    @SuppressLint("LongLogTag")
    private void setImageAs() {
        if (position >= SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.size()) {
            return;
        }
        String myFilePathset = SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.get(position).getImageFilePath();
        Log.d("GETTING SET IMAGE URI IS", myFilePathset + "");
        File file = new File(myFilePathset);
        if (file.exists()) {
            // ACTION_ATTACH_DATA asks other apps to use the image, for example as wallpaper or a
            // contact photo, and the chooser lists those apps.
            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            attachIntent.setDataAndType(Uri.fromFile(file), "image/*");
            attachIntent.putExtra("jpg", "image/*");
            startActivity(Intent.createChooser(attachIntent, "set as"));
            Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            showInterstitial();
                        }
                    }, 1500);
        }
    }

    private void shareImage() {
        if (position >= SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.size()) {
            return;
        }
        String myFilePath = SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.get(position).getImageFilePath();
        Intent i = new Intent(Intent.ACTION_SEND);
        String appn = getResources().getString(R.string.app_name);
        i.putExtra(Intent.EXTRA_SUBJECT, appn);
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for this package. getUriForFile throws IllegalArgumentException for a file
        // outside its configured paths.
        Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(myFilePath));
        i.setType("image/*");
        // The content Uri goes in EXTRA_STREAM so the receiving app reads the file through the
        // provider rather than a raw path.
        i.putExtra(Intent.EXTRA_STREAM, photoURI);
        startActivity(Intent.createChooser(i, "Share Image"));
        Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        showInterstitial();
                    }
                }, 1500);
    }

    /**
     * Raises the three buttons by increasing distances (55, 105 and 155 dimens) so they stack
     * above the menu, and closeFABMenu returns them to 0.
     */
    private void showFABMenu() {
        isFABOpen = true;
        btn_share.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
        btn_setas.animate().translationY(-getResources().getDimension(R.dimen.standard_105));
        btn_delete.animate().translationY(-getResources().getDimension(R.dimen.standard_155));
    }

    private void closeFABMenu() {
        isFABOpen = false;
        btn_share.animate().translationY(0);
        btn_setas.animate().translationY(0);
        btn_delete.animate().translationY(0);
    }

    @Override
    public void onBackPressed() {
        // Back does not pop to the previous screen but starts SavedActivity with CLEAR_TOP and the
        // extra "callingactivity"="secondcall", then finishes this viewer.
        Intent intent = new Intent(SavedImageViewerWhatsWeb.this, SavedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("callingactivity", "secondcall");
        startActivity(intent);
        finish();
    }

    /**
     * The static counter cycles 0→1→2→0 and picks which network is tried first. At 0 it tries
     * AdMob, at 1 Facebook, at 2 IronSource, and StartApp is always the last fallback. For
     * example, three actions in a row try AdMob, then Facebook, then IronSource first. A counter
     * value outside 0–2 shows nothing and stays as it is.
     */
    private void showInterstitial() {
        if (AdServerWhatsWeb.networkCount == 0) {
            Log.e("networkCount", "" + AdServerWhatsWeb.networkCount);
            // The counter is advanced before showing, so the rotation moves on even when the
            // first-choice ad is not loaded.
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

    /**
     * Starts loading the AdMob and Facebook interstitials, initializes IronSource and requests its
     * interstitial, and loads a Facebook banner into the layout.
     */
    private void loadAds() {/*show goolgle admob ads*/

        {
            // A new AdMob interstitial object is created on each call, so the check below runs
            // against a fresh instance.
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd.setAdUnitId(AdServerWhatsWeb.aInt);
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(adRequest);
            }
        }
        /*show facebook ads*/
        {
            {

                // Destroys any earlier Facebook interstitial before it is replaced.
                if (fbinterstitialAd != null) {
                    fbinterstitialAd.destroy();
                    fbinterstitialAd = null;
                }
                // IronSource is initialized for both banner and interstitial with the same app key
                // before the load request. Its readiness is only checked later, in
                // showInterstitial.
                IronSource.init(this, AdServerWhatsWeb.aId, IronSource.AD_UNIT.BANNER);
                IronSource.init(this, AdServerWhatsWeb.aId, IronSource.AD_UNIT.INTERSTITIAL);
                IronSource.loadInterstitial();
                fbinterstitialAd = new InterstitialAd(this, AdServerWhatsWeb.fInt);
                // Set a listener to get notified on changes or when the user interact with the ad.
                fbinterstitialAd.setAdListener(this);
                // The VIDEO cache flag asks the SDK to precache video creatives along with the ad.
                fbinterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

            }
            {
                // A 50 dp Facebook banner is created and appended to banner_container, which must
                // exist in activity_saved_image_viewer.
                fbadView = new com.facebook.ads.AdView(this, AdServerWhatsWeb.fBanner, AdSize.BANNER_HEIGHT_50);
                // Find the Ad Container
                LinearLayout adContainer = findViewById(R.id.banner_container);
                // Add the ad view to your activity layout
                adContainer.addView(fbadView);
                // Request an ad
                fbadView.setAdListener(this);
                fbadView.loadAd();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the keep-screen-on window flag before the window goes away.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (fbadView != null) {
            fbadView.destroy();
        }
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        // super.onDestroy() is called last, after both Facebook ad objects are destroyed.
        super.onDestroy();
    }

    /*for banner ads*/
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * The load and error callbacks are empty, so ad readiness is polled at show time through
     * isAdLoaded() rather than tracked here.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Nothing reloads the Facebook interstitial after it is displayed or dismissed while this
     * activity is alive.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
