/*
 * Shows theme choices as icon-and-name rows and forwards taps to the caller. Binding loads each
 * icon with Glide behind a bundled default thumbnail and decodes "%20" in the name. A click does
 * nothing in the adapter itself; it passes the view and the bound position to the
 * ItemClickListener supplied at construction.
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
import teldevio.mbit.lyricsvideostatus.Model.ThemeDetails;
import teldevio.mbit.lyricsvideostatus.R;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType maps every position to this type, so the inflate branch is used for each
     * row.
     */
    private int ITEM_DATA = 0;

    private Activity activity;
    private ArrayList<ThemeDetails> list;

    private ItemClickListener itemClickListener;

    public ThemeAdapter(Activity activity, ArrayList<ThemeDetails> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;

        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
            return new ItemHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_DATA) {

            final ItemHolder itemHolder = (ItemHolder) holder;

            final ThemeDetails data = list.get(position);

            // The default icon resource is loaded as a thumbnail and shows until the theme's own
            // icon finishes loading.
            Glide.with(activity).load(data.getIcon()).thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon)).into(itemHolder.imgIcon);

            // Only the literal "%20" is replaced, e.g. "Love%20Song" becomes "Love Song"; any
            // other escapes are left as they are.
            String name = data.getName().replaceAll("%20", " ");

            itemHolder.tvName.setText(name);

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the index captured when the row was bound; the adapter
                    // passes it on without reading the list.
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
        public ImageView imgIcon;
        public TextView tvName;

        public ItemHolder(View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.llMain);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvName = itemView.findViewById(R.id.tvName);

            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;

            // The icon width is a sixth of the screen width in pixels, e.g. 1080 / 6 = 180; the
            // height comes from the layout.
            imgIcon.getLayoutParams().width = screenWidth / 6;
        }
    }
}
