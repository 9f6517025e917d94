/*
 * Backs an AdapterView with font choices, drawing each row as the sample "Aa" in its typeface. A
 * row also gets a check mark when the font's isSelected flag is set. The caller swaps the whole
 * list through addAll, and getView reuses rows through a ViewHolder kept in the view tag.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Model.FontModel;
import teldevio.mbit.lyricsvideostatus.R;

public final class FontAdapter extends BaseAdapter {

    private String TAG = getClass().getSimpleName();

    private Activity mContext;
    private LayoutInflater infalter;

    private ArrayList<FontModel> data = new ArrayList<FontModel>();

    public FontAdapter(final Activity context) {
        mContext = context;
        infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FontModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clearing first means a null argument leaves the list empty: data.addAll throws, the
     * exception is swallowed and the widget still refreshes.
     */
    public void addAll(ArrayList<FontModel> files) {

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
            convertView = infalter.inflate(R.layout.item_font, null);
            holder = new ViewHolder();

            holder.txt_font_style = convertView.findViewById(R.id.txt_font_style);
            holder.iv_selected = convertView.findViewById(R.id.iv_selected);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            holder.txt_font_style.setText("Aa");

            // font is an asset path, and the typeface is loaded from assets again on every bind. A
            // missing file throws here, which skips the check-mark update for this row.
            Typeface type=Typeface.createFromAsset(mContext.getAssets(),data.get(position).font);
            holder.txt_font_style.setTypeface(type);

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
        ImageView iv_selected;
        TextView txt_font_style;
    }

}
