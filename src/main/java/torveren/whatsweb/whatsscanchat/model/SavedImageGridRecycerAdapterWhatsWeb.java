package torveren.whatsweb.whatsscanchat.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Grid of saved images: the video grid with a tap that opens SavedImageViewerWhatsWeb. Its static
 * list is the one that the viewer reads by index.
 */
class SavedImageGridRecycerAdapterWhatsWeb extends SavedVideoGridRecycerAdapterWhatsWeb {
    public static ArrayList<FileModelWhatsWeb> fileModelWhatsWebArrayList;
    private Context context;

    public SavedImageGridRecycerAdapterWhatsWeb(Context context, ArrayList<FileModelWhatsWeb> models) {
        super(context, models);
        this.context = context;
        fileModelWhatsWebArrayList = models;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer at this item's index, then finishes the host activity.
                Intent intent = new Intent(context, SavedImageViewerWhatsWeb.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Position", position);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }
}
