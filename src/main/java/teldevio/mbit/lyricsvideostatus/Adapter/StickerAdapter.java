/*
 * Lets the user pick a sticker and returns it to the calling screen as a local file. Each row
 * shows the sticker's thumb URL through Glide. A tap downloads that same URL with PRDownloader
 * into the ".Sticker" directory under a timestamped name. It then sets RESULT_OK with the file
 * path in the "stickerPath" extra and finishes the hosting activity. A progress dialog covers the
 * download and is closed when it completes or fails.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.content.Intent;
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
import teldevio.mbit.lyricsvideostatus.Model.StickerDetails;
import teldevio.mbit.lyricsvideostatus.R;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<StickerDetails> list;

    /**
     * Set only when a download completes; it carries the result back to the activity that started
     * this one.
     */
    private Intent intent;

    public StickerAdapter(Activity activity, ArrayList<StickerDetails> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so no view-type check is made here.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        final StickerDetails data = list.get(position);

        // The default sticker drawable is shown as a thumbnail until the remote image arrives.
        Glide.with(activity).load(data.getThumbUrl()).thumbnail(Glide.with(activity).load(R.drawable.ic_sticker_default)).into(itemHolder.imgIcon);

        itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.progressDialogShow(activity);

                // The name is the current time in milliseconds plus ".png", e.g. a time of 1234 ms
                // gives 1234.png, so taps made in different milliseconds write to different files.
                final String filename = System.currentTimeMillis() + ".png";

                // The progress callback is empty; only completion and error are acted on.
                PRDownloader.download(data.getThumbUrl(), Methods.getDirectory(".Sticker"), filename).build().setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Methods.progressDialogClose();

                        intent = new Intent(activity, VideoPreviewActivity.class);
                        // The path is built from the same directory call and filename used for the
                        // download, so it points at the file just written.
                        intent.putExtra("stickerPath", Methods.getDirectory(".Sticker") + filename);

                        // setResult comes before finish so that the result is delivered to the
                        // starting activity.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On error the dialog closes and the activity stays open, so the user can
                        // pick again.
                        Methods.progressDialogClose();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public ImageView imgIcon;

        public ItemHolder(View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.llMain);
            imgIcon = itemView.findViewById(R.id.imgIcon);

            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = itemView.getResources().getDisplayMetrics().heightPixels;

            // Each cell is a third of the screen width by a sixth of the screen height, e.g.
            // 1080×1920 gives 360×320 px.
            llMain.getLayoutParams().width = screenWidth / 3;
            llMain.getLayoutParams().height = screenHeight / 6;
        }
    }
}
