/*
 * Shows a gallery grid that mixes date header rows with square image thumbnails, choosing the row
 * kind from whether an entry has an image path. Selection state lives in the static
 * SplashActivity.listSelectedImage list, which is shared outside this adapter. Each bind reads
 * that list to show or hide the selection overlay, and each tap edits it before calling the click
 * listener with the tapped position. A tap adds a path only while fewer than 10 are held.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Activity.SplashActivity;
import teldevio.mbit.lyricsvideostatus.CommonClass.ImageSelectionType;
import teldevio.mbit.lyricsvideostatus.CommonClass.ItemClickListener;
import teldevio.mbit.lyricsvideostatus.Model.ImageDetails;
import teldevio.mbit.lyricsvideostatus.R;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType returns one of these, and onCreateViewHolder and
     * onBindViewHolder branch on the same values, so they must stay distinct.
     */
    private int ITEM_DATA = 0;
    private int ITEM_DATE = 1;
    private Activity activity;
    private ArrayList<ImageDetails> list;
    private ItemClickListener itemClickListener;

    /**
     * The list is held by reference, not copied, so the adapter reads whatever the caller's list
     * holds at bind time.
     */
    public ImageAdapter(Activity activity, ArrayList<ImageDetails> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // getItemViewType only produces these two codes, so one of the two branches matches.
        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
            return new ItemHolder(view);
        } else if (viewType == ITEM_DATE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
            return new DateHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        // The entry is fetched for both row kinds: header rows read only its date text, and image
        // rows read its path.
        ImageDetails data = list.get(position);
        if (viewType == ITEM_DATA) {
            final ItemHolder holder1 = (ItemHolder) holder;

            // Glide center-crops the image into the square cell, shows a loading GIF as a
            // thumbnail until the image arrives, and falls back to the share logo if loading
            // fails.
            Glide.with(activity).load(data.getImagePath()).apply(new RequestOptions().centerCrop().error(R.drawable.share_logo)).thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif)).into(holder1.imgThumbnail);

            // Holders are reused on scroll, so the overlay is set both ways from the shared
            // selection list rather than left over from another row.
            if (SplashActivity.listSelectedImage.contains(data.getImagePath())) {
                holder1.llSelect.setVisibility(View.VISIBLE);
            } else {
                holder1.llSelect.setVisibility(View.GONE);
            }
            holder1.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a selected image deselects it. Otherwise it selects only while
                    // fewer than 10 paths are held: with 9 held the tenth is accepted, and the
                    // next tap shows the toast.
                    if (SplashActivity.listSelectedImage.contains(data.getImagePath())) {
                        holder1.llSelect.setVisibility(View.GONE);
                        SplashActivity.listSelectedImage.remove(data.getImagePath());
                    } else {
                        if (SplashActivity.listSelectedImage.size() < 10) {
                            holder1.llSelect.setVisibility(View.VISIBLE);
                            // The path is recorded only in MULTIPLE selection mode; in any other
                            // mode only the overlay is shown.
                            if (SplashActivity.imageSelectionType == ImageSelectionType.MULTIPLE) {
                                SplashActivity.listSelectedImage.add(data.getImagePath());
                            }
                        } else {
                            Toast.makeText(activity, "Select maximum 10 images.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The listener runs after every tap, including taps rejected at the limit,
                    // with the position captured at bind time.
                    itemClickListener.onItemClick(v, position);
                }
            });
        } else if (viewType == ITEM_DATE) {
            final DateHolder holder1 = (DateHolder) holder;
            holder1.tvDate.setText(data.getDateTaken());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        ImageDetails imageDetails = list.get(position);
        // Entries without an image path are date headers
        if (imageDetails.getImagePath() == null) {
            return ITEM_DATE;
        } else {
            return ITEM_DATA;
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout llMain;
        public ImageView imgThumbnail;
        public LinearLayout llSelect;

        public ItemHolder(View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            llSelect = itemView.findViewById(R.id.llSelect);

            // Each cell is a square a quarter of the screen width on each side, e.g. a 1080 px
            // wide screen gives 270 x 270 px cells.
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;

            int width = screenWidth / 4;

            llMain.getLayoutParams().width = width;
            llMain.getLayoutParams().height = width;
        }
    }

    public class DateHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;

        public DateHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
