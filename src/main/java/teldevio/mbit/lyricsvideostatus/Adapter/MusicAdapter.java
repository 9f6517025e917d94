/*
 * Lists downloadable tracks, shows whether each is already saved in the Ringtone directory, and
 * lets the user either download a track or hand its local path back to the calling activity. Only
 * one download runs at a time: isDownloading blocks new taps. downloadingFile and
 * downloadingHolder let the progress and completion callbacks reach whichever recycled row
 * currently shows that track. Choosing a saved track sets RESULT_OK with a musicPath extra and
 * finishes the activity. setfilter swaps the shown list for a filtered copy, while unfilteredList
 * still holds the constructor's list.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import teldevio.mbit.lyricsvideostatus.Activity.VideoPreviewActivity;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.Model.Mp3Details;
import teldevio.mbit.lyricsvideostatus.R;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int ITEM_DATA = 0;
    private Activity activity;
    private ArrayList<Mp3Details> list, unfilteredList;
    /**
     * True from the start of a download until its completion or error callback. While it is set,
     * both the row tap and the Use button only show a toast.
     */
    private boolean isDownloading = false;
    /**
     * The track being downloaded and the row that shows it now, or null while no row shows it.
     */
    private String downloadingFile;
    private ItemHolder downloadingHolder;
    RecyclerView mRecyclerView;

    public MusicAdapter(Activity activity, ArrayList<Mp3Details> list) {
        this.activity = activity;
        this.list = list;
        // unfilteredList keeps the reference passed to the constructor. setfilter replaces only
        // list, so unfilteredList keeps the unfiltered data.
        unfilteredList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
            return new ItemHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final int viewType = getItemViewType(position);
        if (viewType == ITEM_DATA) {
            final ItemHolder holder1 = (ItemHolder) holder;
            final Mp3Details data = list.get(position);
            // The title, the existence check and the download target all use the name with %20
            // turned into spaces, so they agree on one path. For example, My%20Song maps to My
            // Song.mp3 in the Ringtone directory.
            String name = data.getName().replaceAll("%20", " ");
            Log.e("audioNameaudioName", name);
            holder1.tvTitle.setText(name);
            final String audioFile = Methods.getDirectory("Ringtone") + name + ".mp3";
            final File file = new File(audioFile);
            // Saved tracks show the Use button and other tracks show the download icon. Progress
            // views start hidden in both cases, and the check below shows them again for the track
            // being downloaded.
            if (file.exists()) {
                holder1.btnUse.setVisibility(View.VISIBLE);
                holder1.progressBar.setVisibility(View.GONE);
                holder1.tvPercentage.setVisibility(View.GONE);
                holder1.imgDownload.setVisibility(View.GONE);
            } else {
                holder1.btnUse.setVisibility(View.GONE);
                holder1.progressBar.setVisibility(View.GONE);
                holder1.tvPercentage.setVisibility(View.GONE);
                holder1.imgDownload.setVisibility(View.VISIBLE);
            }

            holder1.btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isDownloading) {
                        Toast.makeText(activity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Intent intent = new Intent(activity, VideoPreviewActivity.class);
                        intent.putExtra("musicPath", audioFile);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            });

            // Progress is reset to 0 on every bind because holders are recycled; the next progress
            // callback fills in the current value on the downloading row.
            holder1.progressBar.setMax(100);
            holder1.progressBar.setProgress(0);
            // A holder bound to the downloading track becomes the callbacks' target. If the
            // current target holder now shows another track, the link is cleared, so the callbacks
            // stop drawing on that row.
            if (isDownloading && audioFile.equals(downloadingFile)) {
                downloadingHolder = holder1;
                holder1.imgDownload.setVisibility(View.GONE);
                holder1.progressBar.setVisibility(View.VISIBLE);
                holder1.tvPercentage.setVisibility(View.VISIBLE);
            } else if (downloadingHolder == holder1) {
                downloadingHolder = null;
            }
            holder1.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isDownloading) {
                        Toast.makeText(activity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // file was built at bind time but exists() is checked again at tap time, so a
                    // download that finished since the bind makes this tap return the path.
                    if (file.exists()) {
                        Intent intent = new Intent(activity, VideoPreviewActivity.class);
                        intent.putExtra("musicPath", audioFile);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        holder1.btnUse.setVisibility(View.GONE);
                        holder1.progressBar.setVisibility(View.VISIBLE);
                        holder1.tvPercentage.setVisibility(View.VISIBLE);
                        holder1.imgDownload.setVisibility(View.GONE);

                        // State is set before the download starts, so taps during it are rejected
                        // and the callbacks can find the row from the first update.
                        isDownloading = true;
                        downloadingFile = audioFile;
                        downloadingHolder = holder1;
                        PRDownloader.download(data.getMp3Url(), Methods.getDirectory("Ringtone"), name + ".mp3").build().setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // Integer math on bytes: 2,500,000 of 5,000,000 bytes gives 50.
                                // When the total is not positive, 0 is shown instead of dividing
                                // by zero.
                                long per = progress.totalBytes > 0 ? progress.currentBytes * 100 / progress.totalBytes : 0;
                                System.out.println(per);
                                if (downloadingHolder != null) {
                                    downloadingHolder.tvPercentage.setText(String.valueOf(per) + "%");
                                    downloadingHolder.progressBar.setProgress((int) per);
                                }
                            }
                        }).start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // isDownloading is cleared even when no row shows the track; that
                                // row later rebinds from file.exists() and shows the Use button.
                                isDownloading = false;
                                if (downloadingHolder != null) {
                                    downloadingHolder.btnUse.setVisibility(View.VISIBLE);
                                    downloadingHolder.progressBar.setVisibility(View.GONE);
                                    downloadingHolder.tvPercentage.setVisibility(View.GONE);
                                    downloadingHolder.imgDownload.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                // The download icon comes back so the row can be tapped again.
                                // downloadingFile keeps its value, but with isDownloading false
                                // the bind check no longer matches it.
                                isDownloading = false;
                                if (downloadingHolder != null) {
                                    downloadingHolder.progressBar.setVisibility(View.GONE);
                                    downloadingHolder.tvPercentage.setVisibility(View.GONE);
                                    downloadingHolder.imgDownload.setVisibility(View.VISIBLE);
                                }
                            }

                        });
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * list becomes a new ArrayList holding the filtered items, so later changes to the source
     * collection do not reach the adapter, and unfilteredList is left as it was.
     */
    public void setfilter(List<Mp3Details> filtered) {
        list = new ArrayList<>();
        list.addAll(filtered);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a track row, so only the ITEM_DATA layout is built.
        return ITEM_DATA;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the RecyclerView this adapter is attached to.
        mRecyclerView = recyclerView;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout llMain;
        public ImageView imgThumbnail;
        public TextView tvTitle;
        public Button btnUse;
        public ProgressBar progressBar;
        public TextView tvPercentage;
        public ImageView imgDownload;

        public ItemHolder(View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            btnUse = itemView.findViewById(R.id.btnUse);
            progressBar = itemView.findViewById(R.id.progressBar);
            tvPercentage = itemView.findViewById(R.id.tvPercentage);
            imgDownload = itemView.findViewById(R.id.imgDownload);
        }
    }
}
