/*
 * Backs an AdapterView such as a GridView with color swatches, each drawn as a background color
 * with a check mark when its isSelected flag is set. The caller replaces the whole list through
 * addAll, which also refreshes the widget. getView reuses rows through a ViewHolder kept in the
 * view tag.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Model.ColorModel;
import teldevio.mbit.lyricsvideostatus.R;

public final class ColorAdapter extends BaseAdapter {

    private String TAG = getClass().getSimpleName();

    private Activity mContext;
    private LayoutInflater infalter;

    private ArrayList<ColorModel> data = new ArrayList<ColorModel>();

    public ColorAdapter(final Activity context) {
        mContext = context;
        infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ColorModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears before copying, so a null argument makes data.addAll throw after the clear. The
     * exception is swallowed, and the widget is refreshed with an empty list.
     */
    public void addAll(ArrayList<ColorModel> files) {

        try {
            data.clear();
            data.addAll(files);
        } catch (Exception e) {
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.item_color, null);
            holder = new ViewHolder();

            holder.iv_color = convertView.findViewById(R.id.iv_color);
            holder.iv_selected = convertView.findViewById(R.id.iv_selected);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A color string that Color.parseColor rejects throws here and is swallowed. The row's
        // swatch and check mark then stay as the recycled view last had them.
        try {

            holder.iv_color.setBackgroundColor(Color.parseColor(data.get(position).color));
            if (data.get(position).isSelected) {
                holder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selected.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_color, iv_selected;
    }

}
