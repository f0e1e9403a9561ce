/*
 * Robolectric tests of the saved-status screens: which tab SavedActivity opens, how the grids fill
 * from the Status Saver folders, and where the video player and image viewer go on back. It also
 * covers the viewer's share, set-as and delete down to an empty list. The grids' static lists are
 * read back to find each file's path, because listFiles gives no order the test could rely on.
 */
package torveren.whatsweb.whatsscanchat.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import torveren.whatsweb.whatsscanchat.MainSubActivityWhatsWeb;
import torveren.whatsweb.whatsscanchat.R;
import torveren.whatsweb.whatsscanchat.SavedActivity;

@RunWith(RobolectricTestRunner.class)
public class SavedStatusesTest {

    /**
     * Idling the main looper runs pending fragment transactions, so the tab's fragment and its
     * grid are in place before the caller reads them.
     */
    private static FragmentActivity saved(String callingactivity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedActivity.class);
        intent.putExtra("callingactivity", callingactivity);
        FragmentActivity activity = Robolectric.buildActivity(SavedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Object shownFragment(FragmentActivity activity) {
        // The tab fragment shown in the frame layout that SavedActivity swaps on tab change.
        return activity.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout);
    }

    private static RecyclerView grid(FragmentActivity activity) {
        // The frame holds the fragment's view as its first child, and that view is the
        // RecyclerView that savedGrid builds.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.simpleFrameLayout)).getChildAt(0);
    }

    private static void write(File file) throws IOException {
        // This creates the Status Saver folders on first use, since savedFiles lists nothing for a
        // folder that does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void savedScreenShowsTheCalledTabAndSwapsOnTabChange() {
        FragmentActivity videos = saved("maincall");
        // "maincall" selects the Video tab.
        assertEquals(VideoSavedFragmentWhatsWeb.class, shownFragment(videos).getClass());

        FragmentActivity images = saved("secondcall");
        TabLayout tabs = images.findViewById(R.id.simpleTabLayout);
        assertEquals(ImagesSavedFragmentWhatsWeb.class, shownFragment(images).getClass());
        // Any other caller value, here "secondcall", opens Images, which sits at tab position 1.
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).select();
        // Selecting the tab queues the fragment swap, so the looper must run before the shown
        // fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoSavedFragmentWhatsWeb.class, shownFragment(images).getClass());

        images.onBackPressed();
        // Back from SavedActivity goes to the home screen under the name MainSubActivityWhatsWeb.
        assertEquals(MainSubActivityWhatsWeb.class.getName(), next(images).getComponent().getClassName());
    }

    @Test
    public void savedVideoOpensThePlayerWhoseBackReturnsToVideos() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Status Saver/StatusVideos");
        write(new File(folder, "a.mp4"));
        write(new File(folder, "b.mp4"));
        FragmentActivity videos = saved("maincall");
        RecyclerView grid = grid(videos);
        // Two files give two cells, and both fit in the first row of the three-column grid.
        assertEquals(2, grid.getChildCount());

        grid.getChildAt(1).performClick();
        Intent play = next(videos);
        assertEquals(SavedVideoPlayerWhatsWeb.class.getName(), play.getComponent().getClassName());
        // The path is taken from the adapter's list rather than assumed to be b.mp4, since the
        // cell at index 1 is whichever file listFiles returned second.
        String path = SavedVideoGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.get(1).getImageFilePath();
        assertEquals(path, play.getStringExtra("Vplay"));
        assertEquals(folder, new File(path).getParentFile());

        Activity player = Robolectric.buildActivity(SavedVideoPlayerWhatsWeb.class, play).setup().get();
        assertEquals(path, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        player.onBackPressed();
        // Back from the player returns to SavedActivity with "maincall", on the Video tab.
        assertEquals("maincall", next(player).getStringExtra("callingactivity"));
    }

    @Test
    public void savedImagesFillTheGridAndOpenTheViewer() throws IOException {
        // Before any image is written, the Images grid has no cells.
        assertEquals(0, grid(saved("secondcall")).getChildCount());

        File folder = new File(Environment.getExternalStorageDirectory(), "Status Saver/StatusImages");
        write(new File(folder, "a.jpg"));
        write(new File(folder, "b.jpg"));
        FragmentActivity images = saved("secondcall");
        RecyclerView grid = grid(images);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent view = next(images);
        assertEquals(SavedImageViewerWhatsWeb.class.getName(), view.getComponent().getClassName());
        // The tapped cell's index travels as "Position", the index the viewer reads into the
        // static list.
        assertEquals(1, view.getIntExtra("Position", -1));
    }

    @Test
    public void imageViewerSharesSetsAsDeletesAndGoesBack() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri[] rows = new Uri[2];
        // Each image is registered as a MediaStore row, and its bytes are then written at the DATA
        // path the resolver gives back. This way every file exists both on disk and in the media
        // store.
        for (int i = 0; i < 2; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "status" + i + ".jpg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Status Saver/StatusImages/");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            rows[i] = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (Cursor c = resolver.query(rows[i], new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                c.moveToFirst();
                write(new File(c.getString(0)));
            }
        }
        FragmentActivity images = saved("secondcall");
        grid(images).getChildAt(1).performClick();
        ActivityController<SavedImageViewerWhatsWeb> first = Robolectric.buildActivity(SavedImageViewerWhatsWeb.class, next(images)).setup();
        Activity viewer = first.get();
        File file = new File(SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.get(1).getImageFilePath());

        viewer.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the wrapped ACTION_SEND intent sits in EXTRA_INTENT.
        Intent share = next(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream must be a FileProvider URI under the app's provider authority, not a
        // file URI.
        assertEquals(FileProvider.getUriForFile(viewer, "torveren.whatsweb.whatsscanchat.provider", file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.setas).performClick();
        Intent setAs = next(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Set-as, in contrast, carries the plain file URI.
        assertEquals(Uri.fromFile(file), setAs.getData());

        viewer.findViewById(R.id.delete).performClick();
        // Delete must remove the file from disk and also its row from the media store, leaving
        // only the other image's row.
        assertFalse(file.exists());
        String[] dataColumn = {MediaStore.MediaColumns.DATA};
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dataColumn, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertFalse(file.getPath().equals(c.getString(0)));
        }
        // The static list shrinks from 2 to 1.
        assertEquals(1, SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.size());
        Intent again = next(viewer);
        assertEquals(SavedImageViewerWhatsWeb.class.getName(), again.getComponent().getClassName());
        // After a delete, the viewer restarts itself with the same Position of 1, even though one
        // entry is left.
        assertEquals(1, again.getIntExtra("Position", -1));

        viewer.onBackPressed();
        // Back from the viewer returns with "secondcall", on the Images tab.
        assertEquals("secondcall", next(viewer).getStringExtra("callingactivity"));
        first.destroy();
        Activity last = Robolectric.buildActivity(SavedImageViewerWhatsWeb.class, again).setup().get();
        last.findViewById(R.id.delete).performClick();
        // A delete from the restarted viewer removes the last entry and empties the list.
        assertEquals(0, SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.size());
        Activity empty = Robolectric.buildActivity(SavedImageViewerWhatsWeb.class, next(last)).setup().get();
        empty.findViewById(R.id.share).performClick();
        empty.findViewById(R.id.setas).performClick();
        empty.findViewById(R.id.delete).performClick();
        // On an empty list, share, set-as and delete start nothing at all.
        assertNull(next(empty));
    }
}
