/*
 * Lists frames in a RecyclerView and turns a tap into the hosting activity's result, an intent
 * with a "framePath" extra, before finishing that activity. Row 0 is a built-in "no frame" entry
 * that returns "None" at once. Any other row downloads the frame's thumb URL with PRDownloader
 * into the .Temp directory as Frame.png, behind a progress dialog. On success it returns that
 * file's path. Each holder sets the cell width to half the screen.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Activity.VideoPreviewActivity;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.Model.FrameDetails;
import teldevio.mbit.lyricsvideostatus.R;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int ITEM_DATA = 0;
    private Activity activity;
    private ArrayList<FrameDetails> list;
    /**
     * Shared by every row's click handler; each branch builds a fresh intent before passing it to
     * setResult.
     */
    private Intent intent;

    public FrameAdapter(Activity activity, ArrayList<FrameDetails> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
            vh = new ItemHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final FrameDetails item = list.get(position);

            // Position 0 always shows the bundled ic_frame_0 image, whatever item 0 holds; every
            // other row loads getImageUrl.
            if (position == 0) {
                Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_frame_0))
                        .thumbnail(Glide.with(activity).load(R.drawable.ic_frame_default))
                        .into(itemHolder.imgIcon);
            } else {
                Log.e("getImageUrlgetImageUrl",item.getImageUrl());
                Glide.with(activity).load(item.getImageUrl())
                        .thumbnail(Glide.with(activity).load(R.drawable.ic_frame_default))
                        .into(itemHolder.imgIcon);
            }

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Row 0 finishes at once with no download, putting the literal "None" under
                    // "framePath" in place of a file path.
                    if (position == 0) {
                        intent = new Intent(activity, VideoPreviewActivity.class);
                        intent.putExtra("framePath", "None");
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {

                        // The dialog opened here is closed in both download outcomes.
                        Methods.progressDialogShow(activity);

                        // The download uses getThumbUrl, not the getImageUrl shown in the list.
                        // Every pick targets the same Frame.png name in .Temp.
                        PRDownloader.download(item.getThumbUrl(), Methods.getDirectory(".Temp"), "Frame.png")
                                .build()
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(Progress progress) {
                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        Methods.progressDialogClose();
                                        intent = new Intent(activity, VideoPreviewActivity.class);
                                        // The path joins the same directory and file name given to
                                        // the download, so the result points at the file just
                                        // written.
                                        intent.putExtra("framePath", Methods.getDirectory(".Temp") + "Frame.png");
                                        activity.setResult(Activity.RESULT_OK, intent);
                                        activity.finish();
                                    }

                                    // On failure only the dialog closes. No result is set and the
                                    // activity stays open, so the user can tap again.
                                    @Override
                                    public void onError(com.downloader.Error error) {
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

        public ItemHolder(View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            imgIcon = itemView.findViewById(R.id.imgIcon);

            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            // The division is integer, e.g. 1081 / 2 = 540, so each cell is half the screen width
            // rounded down.
            double width = screenWidth / 2;
            llMain.getLayoutParams().width = (int) width;
        }
    }
}
