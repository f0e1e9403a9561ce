package torveren.whatsweb.whatsscanchat.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Video tab of SavedActivity: a three-column grid of the files in the saved videos folder.
 */
public class VideoSavedFragmentWhatsWeb extends Fragment {
    File videoRoot = new File(Environment.getExternalStorageDirectory() + "/Status Saver/StatusVideos/");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return savedGrid(getActivity(), new SavedVideoGridRecycerAdapterWhatsWeb(getActivity(), savedFiles(videoRoot)));
    }

    /**
     * The three-column grid that both tabs show.
     */
    static RecyclerView savedGrid(Context context, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * One entry for each file in root. A folder that does not exist yet gives an empty list.
     */
    static ArrayList<FileModelWhatsWeb> savedFiles(File root) {
        ArrayList<FileModelWhatsWeb> fileModelWhatsWebArrayList = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                FileModelWhatsWeb fileModelWhatsWeb = new FileModelWhatsWeb();
                fileModelWhatsWeb.setImageFilePath(file.getAbsolutePath());
                fileModelWhatsWebArrayList.add(fileModelWhatsWeb);
            }
        }
        return fileModelWhatsWebArrayList;
    }
}
