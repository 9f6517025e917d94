/*
 * Lists overlay choices as icon-and-name rows and hands the chosen overlay to the Unity player.
 * Binding loads each thumbnail with Glide and decodes the name. Tapping the first row sends
 * "None". Tapping any other row downloads the full image as a bitmap, writes it as a PNG into the
 * ".Temp" directory and passes that file path to Unity. A progress dialog from Methods opens
 * before the download and is closed from the Glide callbacks when the file is written, when
 * writing fails or when loading fails.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.unity3d.player.UnityPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.Model.OverlayDetails;
import teldevio.mbit.lyricsvideostatus.R;

public class OverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the only view type, and getItemViewType returns it for every position, so
     * onCreateViewHolder takes the inflate branch for each row.
     */
    private int ITEM_DATA = 0;

    private Activity activity;
    private ArrayList<OverlayDetails> list;

    public OverlayAdapter(Activity activity, ArrayList<OverlayDetails> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overlay, parent, false);
            return new ItemHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_DATA) {

            final ItemHolder itemHolder = (ItemHolder) holder;

            final OverlayDetails data = list.get(position);

            // The bundled default icon is requested as a Glide thumbnail, so it shows while the
            // remote thumb is loading.
            Glide.with(activity).load(data.getThumb()).thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon)).into(itemHolder.imgIcon);

            // Names arrive with URL-encoded spaces, and only the literal "%20" is replaced, e.g.
            // "Rain%20Drops" becomes "Rain Drops".
            String name = data.getName().replaceAll("%20", " ");

            itemHolder.tvName.setText(name);

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when the row was bound; row 0 sends "None"
                    // instead of a file path and starts no download.
                    if (position == 0) {

                        // UnitySendMessage calls the ShowOverlay method on the Unity object named
                        // TalkToUnity and passes it the string argument.
                        UnityPlayer.UnitySendMessage("TalkToUnity", "ShowOverlay", "None");

                    } else {

                        // The dialog opens before the asynchronous load, and the success,
                        // write-error and load-failure callbacks below each close it.
                        Methods.progressDialogShow(activity);

                        // asBitmap with a CustomTarget delivers the decoded Bitmap to these
                        // callbacks instead of drawing it into a view.
                        Glide.with(activity).asBitmap().load(data.getImage()).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                // The file name is fixed, so each selection overwrites the same
                                // Overlay.png before Unity reads it.
                                String filePath = Methods.getDirectory(".Temp") + "Overlay" + ".png";

                                try (FileOutputStream out = new FileOutputStream(filePath)) {
                                    // PNG is lossless, so the quality value of 100 does not change
                                    // the output.
                                    resource.compress(Bitmap.CompressFormat.PNG, 100, out);

                                    // Unity is told about the file only after compress has written
                                    // the bitmap to it.
                                    UnityPlayer.UnitySendMessage("TalkToUnity", "ShowOverlay", filePath);

                                    Methods.progressDialogClose();
                                } catch (IOException e) {
                                    // On a write error Unity is not called, but the dialog is
                                    // still closed so the screen is not left blocked.
                                    e.printStackTrace();
                                    Methods.progressDialogClose();
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // A failed load also closes the dialog, and nothing is sent to
                                // Unity.
                                Methods.progressDialogClose();
                            }
                        });
                    }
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

            // Only the icon width is set, to a sixth of the screen width in pixels using integer
            // division, e.g. 1080 / 6 = 180; the height comes from the layout.
            imgIcon.getLayoutParams().width = screenWidth / 6;
        }
    }
}
