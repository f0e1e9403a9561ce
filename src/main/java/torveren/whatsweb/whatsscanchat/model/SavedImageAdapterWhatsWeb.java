/*
 * Shows saved images one per ViewPager page, each loaded with Glide into a full-screen ImageView.
 * Every method reads the static list that the most recently built
 * SavedImageGridRecycerAdapterWhatsWeb set, and this adapter keeps no list of its own.
 */
package torveren.whatsweb.whatsscanchat.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Pages of SavedImageViewerWhatsWeb: one full-screen image for each entry of
 * SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.
 */
public class SavedImageAdapterWhatsWeb extends PagerAdapter {
    private Context context;

    public SavedImageAdapterWhatsWeb(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // This is read again on every call, so an empty list gives no pages and a list shortened
        // elsewhere changes the count.
        return SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(new File(SavedImageGridRecycerAdapterWhatsWeb.fileModelWhatsWebArrayList.get(position).getImageFilePath()))
                .fitCenter()
                .into(imageView);
        // The page object is the ImageView itself, added here and removed in destroyItem, which is
        // why isViewFromObject compares by identity.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
