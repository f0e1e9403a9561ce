package torveren.whatsweb.whatsscanchat.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import torveren.whatsweb.whatsscanchat.R;

/**
 * Grid of saved videos. The list is a static field that each new adapter replaces, so other
 * screens can read the same list by index.
 */
class SavedVideoGridRecycerAdapterWhatsWeb extends RecyclerView.Adapter<SavedVideoGridRecycerAdapterWhatsWeb.MyViewHolder> {
    int activity_type;
    boolean isAllSelected;
    public static ArrayList<FileModelWhatsWeb> fileModelWhatsWebArrayList;
    int checkBoxVisibility = View.GONE;
    int selectedImageCount;
    private Context context;

    // Provide a suitable constructor (depends on the kind of dataset)
    public SavedVideoGridRecycerAdapterWhatsWeb(Context context, ArrayList<FileModelWhatsWeb> models) {
        this.context = context;
        // Stored statically: every instance and every reader sees the list from the most recent
        // construction.
        fileModelWhatsWebArrayList = models;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_image_recycler,
                parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        /*Image Size*/
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Thumbnail width is (screen width − 10 px) / 3 for three columns. For example, 1080 px
        // gives 1070 / 3 = 356 px. Height is a fixed 180 px.
        int w = (screenWidth - 10) / 3;
        int h = 180;
        /*Image Size*/

        FileModelWhatsWeb fileModelWhatsWeb = fileModelWhatsWebArrayList.get(position);
        String path = fileModelWhatsWeb.getImageFilePath();
        Log.e("file path in adapter " + position + "  ", path + "");
        Log.e("file image is visiblity or not", fileModelWhatsWeb.getImageChecked() + "");
        // get the element from your dataset at this position
        // replace the content of views with that element

        if (path != null) {
            Glide.with(context).load(new File(path))
                    .override(w, h)
                    .fitCenter()
                    .centerCrop()
                    .into(holder.img);


            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Intent intent = new Intent(context, SavedVideoPlayerWhatsWeb.class);
                // Opens the player with the path and index of this item, then finishes the host
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", activity_type);
                intent.putExtra("Vplay", fileModelWhatsWebArrayList.get(position).getImageFilePath());
                intent.putExtra("position", position);
                context.startActivity(intent);
                ((Activity) context).finish();
        }
    }

   );

            Log.e("position of recycler view", position + "");
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return fileModelWhatsWebArrayList.size();
    }

    // Provide a reference to the views for each data item
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public MyViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
        }
    }

}
