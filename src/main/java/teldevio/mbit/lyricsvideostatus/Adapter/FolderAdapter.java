/*
 * Shows folders as square thumbnail tiles in a RecyclerView, marks one as selected and reports
 * taps to the ItemClickListener. Each tile shows the first image of its folder, cropped to fill,
 * with a loading animation meanwhile and a fallback logo on error. A tap moves selectedPos and
 * asks RecyclerView to rebind just the old and new tiles. Binding then turns on the selection mark
 * and the accent label only for the tile whose position equals selectedPos.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.CommonClass.ItemClickListener;
import teldevio.mbit.lyricsvideostatus.Model.FolderDetails;
import teldevio.mbit.lyricsvideostatus.R;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int ITEM_DATA = 0;
    private Activity activity;
    private ArrayList<FolderDetails> list;
    /**
     * Starts at 0, so the first folder shows as selected before any tap.
     */
    private int selectedPos;
    ItemClickListener itemClickListener;

    public FolderAdapter(Activity activity, ArrayList<FolderDetails> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
            vh = new ItemHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final FolderDetails item = list.get(position);

            // Takes image 0 of the folder, so each FolderDetails needs at least one image; an
            // empty image list makes get(0) throw IndexOutOfBoundsException.
            Glide.with(activity).load(item.getListImage().get(0).getImagePath()).apply(new RequestOptions().centerCrop().error(R.drawable.share_logo))
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .into(itemHolder.imgThumbnail);

            itemHolder.tvFolderName.setText(item.getFolderName());

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The old position must be refreshed before it is overwritten. Moving from 2
                    // to 5, for example, rebinds 2 without the mark and 5 with it. Tapping the
                    // tile that is already selected just rebinds it twice.
                    notifyItemChanged(selectedPos);
                    selectedPos = position;
                    notifyItemChanged(selectedPos);

                    itemClickListener.onItemClick(view, position);
                }
            });

            // Both branches set the visibility and the label color, because holders are recycled
            // between positions.
            if (selectedPos == position) {
                itemHolder.imgSelect.setVisibility(View.VISIBLE);
                itemHolder.tvFolderName.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
            } else {
                itemHolder.imgSelect.setVisibility(View.GONE);
                // The string is ARGB: black with alpha 0x6D, which is about 43% opaque.
                itemHolder.tvFolderName.setBackgroundColor(Color.parseColor("#6D000000"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return (list.size());
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_DATA;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public ImageView imgThumbnail;
        public TextView tvFolderName;
        public ImageView imgSelect;

        public ItemHolder(View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            tvFolderName = itemView.findViewById(R.id.tvFolderName);
            imgSelect = itemView.findViewById(R.id.imgSelect);

            // Tiles are square at a quarter of the screen width; 1080 / 4 gives 270 by 270 pixels,
            // set on llMain before the first layout.
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;

            int width = screenWidth / 4;
            int height = screenWidth / 4;

            llMain.getLayoutParams().width = width;
            llMain.getLayoutParams().height = height;
        }
    }
}
