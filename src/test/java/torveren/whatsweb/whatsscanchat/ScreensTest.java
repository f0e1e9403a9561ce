/*
 * Robolectric tests of how the screens link up: the launcher and its four buttons, the direct-chat
 * send with its store fallback, and where the help and how-to-use screens go back to. They also
 * check how AdServerWhatsWeb.networkCount moves, and that four screens each keep one banner of
 * each ad library through pause and resume. The static counter is shared across activities and
 * tests, so each test that reads it first sets it to 0.
 */
package torveren.whatsweb.whatsscanchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import torveren.whatsweb.whatsscanchat.adap.AdServerWhatsWeb;
import torveren.whatsweb.whatsscanchat.chat.directActivityWhatsWeb;
import torveren.whatsweb.whatsscanchat.main.HelpActivityWhatsWeb;
import torveren.whatsweb.whatsscanchat.main.HomeMainActivityWhatsWeb;
import torveren.whatsweb.whatsscanchat.main.MainActivityWhatsWeb;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * This pops the next started intent from the activity's shadow, so each call sees only the
     * start its own click caused, and it returns null if the click started nothing.
     */
    private static Intent clickAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherIsHomeAndEachButtonStartsItsScreen() throws ClassNotFoundException {
        Activity home = StartApp.launch();
        // Comparing getClass exactly rules out the subclasses MainActivityWhatsWeb and
        // MainSubActivityWhatsWeb, which other screens return to.
        assertEquals(HomeMainActivityWhatsWeb.class, home.getClass());
        assertEquals(directActivityWhatsWeb.class.getName(), clickAndNext(home, R.id.directChat).getComponent().getClassName());
        Intent saved = clickAndNext(home, R.id.savedStatuses);
        assertEquals(SavedActivity.class.getName(), saved.getComponent().getClassName());
        // The home button must send "maincall", which opens SavedActivity on the Video tab.
        assertEquals("maincall", saved.getStringExtra("callingactivity"));
        assertEquals(UseActivity.class.getName(), clickAndNext(home, R.id.howToUse).getComponent().getClassName());
        assertEquals(HelpActivityWhatsWeb.class.getName(), clickAndNext(home, R.id.help).getComponent().getClassName());
    }

    @Test
    public void directChatOpensWhatsAppOrTheStoreAndGoesBackHome() {
        AdServerWhatsWeb.networkCount = 0;
        Activity chat = Robolectric.buildActivity(directActivityWhatsWeb.class).setup().get();
        ((EditText) chat.findViewById(R.id.EditCode)).setText("91");
        ((EditText) chat.findViewById(R.id.EditNum)).setText("9876543210");
        ((EditText) chat.findViewById(R.id.EditMessage)).setText("hi there\nbye & 1+1=2 #5 100%");

        // With no com.whatsapp package installed, the click is expected to toast and open the
        // store page for that package instead of sending.
        Intent market = clickAndNext(chat, R.id.txtGo);
        assertEquals("WHATSAPP NOT INSTALLED, PLEASE INSTALL THE APPLICATION FIRST", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp", market.getDataString());
        // Taking the store path must leave the counter untouched.
        assertEquals(0, AdServerWhatsWeb.networkCount);

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // This registers the package with Robolectric's package manager, so the same click now
        // takes the installed path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        Intent send = clickAndNext(chat, R.id.txtGo);
        assertEquals(Intent.ACTION_VIEW, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The phone parameter is the code and the number joined: "91" + "9876543210" gives
        // "919876543210".
        assertEquals("919876543210", send.getData().getQueryParameter("phone"));
        // The newline is expected to be dropped. The &, +, # and % must come back intact, so the
        // sender has to encode them rather than let & split the query or # start a fragment.
        assertEquals("hi therebye & 1+1=2 #5 100%", send.getData().getQueryParameter("text"));
        // One successful send moves the counter from 0 to 1.
        assertEquals(1, AdServerWhatsWeb.networkCount);

        chat.onBackPressed();
        // Back from direct chat leads to HomeMainActivityWhatsWeb itself, not one of its
        // subclasses.
        assertEquals(HomeMainActivityWhatsWeb.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpBackStartsMainActivity() {
        Activity help = Robolectric.buildActivity(HelpActivityWhatsWeb.class).setup().get();
        assertEquals(MainActivityWhatsWeb.class.getName(), clickAndNext(help, R.id.backbtn).getComponent().getClassName());
        // Help's back button both starts the main screen and finishes itself.
        assertTrue(help.isFinishing());
    }

    @Test
    public void howToUseBackStartsHomeAndRotatesTheInterstitialNetwork() {
        AdServerWhatsWeb.networkCount = 0;
        int[] counts = new int[3];
        // Each pass builds a new UseActivity, so the counter is carried only by the static field.
        for (int i = 0; i < 3; i++) {
            Activity use = Robolectric.buildActivity(UseActivity.class).setup().get();
            assertEquals(MainSubActivityWhatsWeb.class.getName(), clickAndNext(use, R.id.backbtn).getComponent().getClassName());
            counts[i] = AdServerWhatsWeb.networkCount;
        }
        // The counter runs 1, 2, 0: it advances by one on each back and is back at 0 after the
        // third.
        assertEquals("[1, 2, 0]", java.util.Arrays.toString(counts));
    }

    @Test
    public void resumeKeepsOneAdMobBannerAndOneFacebookBannerOnEveryScreen() {
        // This carries the extra that SavedActivity needs, and the same intent is handed to every
        // screen.
        Intent saved = new Intent().putExtra("callingactivity", "maincall");
        Class<?>[] screens = {HelpActivityWhatsWeb.class, UseActivity.class, directActivityWhatsWeb.class, SavedActivity.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.asSubclass(Activity.class), saved).setup();
            LinearLayout adv = controller.get().findViewById(R.id.adv);
            LinearLayout banner = controller.get().findViewById(R.id.banner_container);
            // After setup, the first child of R.id.adv must be the com.google.android.gms.ads
            // AdView and the first child of R.id.banner_container the com.facebook.ads AdView.
            assertTrue(adv.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
            assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
            controller.pause().resume();
            assertEquals(1, adv.getChildCount());
            // A resume must not add a second banner, and the screen name in the message shows
            // which screen failed.
            assertEquals(screen.getSimpleName(), 1, banner.getChildCount());
        }
    }
}
