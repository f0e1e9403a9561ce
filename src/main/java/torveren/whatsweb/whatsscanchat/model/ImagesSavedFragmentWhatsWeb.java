package torveren.whatsweb.whatsscanchat.model;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Images tab of SavedActivity: a three-column grid of the files in the saved images folder, the
 * folder that SavedImageViewerWhatsWeb names as savedImageRoot.
 */
public class ImagesSavedFragmentWhatsWeb extends Fragment {
    File imageRoot = new File(Environment.getExternalStorageDirectory() + "/Status Saver/StatusImages/");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return VideoSavedFragmentWhatsWeb.savedGrid(getActivity(),
                new SavedImageGridRecycerAdapterWhatsWeb(getActivity(), VideoSavedFragmentWhatsWeb.savedFiles(imageRoot)));
    }
}
