/*
 * Lists effects as icon-and-name cells in a RecyclerView and passes each tap on a cell to the
 * ItemClickListener with the cell's position. Icons are bundled drawables that Glide loads by
 * resource id. Each holder sizes its icon to a square one sixth of the screen width.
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
import teldevio.mbit.lyricsvideostatus.Model.EffectDetails;
import teldevio.mbit.lyricsvideostatus.R;

public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int ITEM_DATA = 0;
    private Activity activity;
    private ArrayList<EffectDetails> list;
    private ItemClickListener itemClickListener;

    public EffectAdapter(Activity activity, ArrayList<EffectDetails> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);
            vh = new ItemHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final EffectDetails item = list.get(position);

            // The icon is converted to an Integer so Glide loads it as a drawable resource id.
            // ic_default_icon shows as the thumbnail until it decodes.
            Glide.with(activity).load(Integer.valueOf(item.getIcon())).thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon))
                    .into(itemHolder.imgIcon);

            // Names carry "%20" for spaces, so "Slow%20Motion" is shown as "Slow Motion".
            String returnStringWithName = item.getName().replaceAll("%20", " ");

            itemHolder.tvName.setText(returnStringWithName);

            // The whole cell takes the tap, not just the icon, and reports the position this
            // holder was bound to.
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

            // On a 1080-pixel-wide screen the icon becomes 180 by 180 pixels. The size goes into
            // the layout params before the holder's view is first laid out.
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;

            int width = screenWidth / 6;

            imgIcon.getLayoutParams().width = width;
            imgIcon.getLayoutParams().height = width;
        }
    }
}
