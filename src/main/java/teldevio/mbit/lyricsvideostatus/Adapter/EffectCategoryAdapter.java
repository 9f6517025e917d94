/*
 * Lists effect categories as icon-and-name cells in a RecyclerView and hands each tap to the
 * ItemClickListener with its position. Icons come from drawable resource ids through Glide, and
 * names have "%20" turned back into spaces. Each holder fixes the icon width at one sixth of the
 * screen.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.CommonClass.ItemClickListener;
import teldevio.mbit.lyricsvideostatus.Model.EffectCategoryDetails;
import teldevio.mbit.lyricsvideostatus.R;

public class EffectCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int ITEM_DATA = 0;
    private Activity activity;
    private ArrayList<EffectCategoryDetails> list;
    private ItemClickListener itemClickListener;

    public EffectCategoryAdapter(Activity activity, ArrayList<EffectCategoryDetails> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_category, parent, false);
            vh = new ItemHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final EffectCategoryDetails item = list.get(position);

            // Converted to an Integer so Glide treats the icon as a drawable resource id rather
            // than a path. ic_default_icon is shown as the thumbnail in the meantime.
            Glide.with(activity).load(Integer.valueOf(item.getIcon())).thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon))
                    .into(itemHolder.imgIcon);

            // "Old%20Film" becomes "Old Film"; replaceAll reads "%20" as a regex, and it matches
            // literally.
            String returnStringWithName = item.getName().replaceAll("%20", " ");

            itemHolder.tvName.setText(returnStringWithName);

            // Taps anywhere on the cell are reported with the position this holder was bound to.
            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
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
        public ImageView imgIcon;
        public TextView tvName;

        public ItemHolder(View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvName = itemView.findViewById(R.id.tvName);

            // Only the width is forced, for example 1080 / 6 = 180 pixels. The icon height stays
            // whatever item_effect_category gives it, unlike the square icons in EffectAdapter.
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;

            int width = screenWidth / 6;

            imgIcon.getLayoutParams().width = width;
        }
    }
}
