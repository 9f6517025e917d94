/*
 * Shows the selected images as square thumbnails, each with a remove button. Each string in the
 * list is handed to Glide as the load source. Tapping remove deletes that entry from the caller's
 * list, which the adapter keeps by reference, then refreshes every row and reports the removed
 * index through ItemClickListener.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.CommonClass.ItemClickListener;
import teldevio.mbit.lyricsvideostatus.R;

public class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ItemClickListener itemClickListener;

    private ArrayList<String> list;

    private int ITEM_DATA = 0;

    public SelectedImageAdapter(Activity activity, ArrayList<String> list, ItemClickListener itemClickListener) {

        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_DATA) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false);
            return new SelectedImageAdapter.ItemHolder(itemView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {

            final ItemHolder itemHolder = (ItemHolder) holder;

            // centerCrop fills the square cell, share_logo is shown if the load fails, and the
            // loading GIF serves as a thumbnail while the image loads.
            Glide.with(activity).load(list.get(position)).apply(new RequestOptions().centerCrop().error(R.drawable.share_logo)).thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif)).into(itemHolder.imgThumbnail);

            itemHolder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The removal changes the caller's own list, so the caller already sees the
                    // shorter list when its listener runs.
                    list.remove(position);
                    // A full refresh rebinds all visible rows, so each remove listener picks up
                    // its row's new index after the items shift.
                    notifyDataSetChanged();

                    // The listener receives the index the item held before it was removed.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_DATA;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public ImageView imgThumbnail;
        public ImageView imgRemove;

        public ItemHolder(View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            imgRemove = itemView.findViewById(R.id.imgRemove);

            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;

            // The cell is square at screen width / 3.5, cast down to an int, e.g. 1080 / 3.5 =
            // 308.57, which gives 308 px.
            int size = (int) (screenWidth / 3.5);

            llMain.getLayoutParams().width = size;
            llMain.getLayoutParams().height = size;
        }
    }
}
