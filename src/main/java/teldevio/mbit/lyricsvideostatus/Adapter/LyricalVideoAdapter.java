/*
 * Shows a grid of lyrical video cards, where each entry is either a remote video with its own
 * thumbnail URL or a local file that Glide loads straight from its path. Remote cards may carry a
 * randomly spaced tag badge, whose spacing is held in tagPeriod and redrawn after each badge.
 * Tapping a card passes its current layout position to the click listener. The delete icon asks
 * for confirmation, deletes the file and removes its entry. When the interstitial held in
 * SplashActivity is loaded, it is shown and reloaded once it closes or fails.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

import teldevio.mbit.lyricsvideostatus.Activity.SplashActivity;
import teldevio.mbit.lyricsvideostatus.CommonClass.Glob;
import teldevio.mbit.lyricsvideostatus.CommonClass.ItemClickListener;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.Model.VideoDetails;
import teldevio.mbit.lyricsvideostatus.R;

public class LyricalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int ITEM_DATA = 0;
    private int ITEM_AD = 1;
    private Activity activity;
    private ArrayList<VideoDetails> list;
    private ItemClickListener itemClickListener;
    /**
     * Read on every remote bind and rewritten after each badge, so its value at any moment depends
     * on how many badges have bound so far.
     */
    private int tagPeriod = 0;

    /**
     * The list is held by reference, so the delete handler's removals change the caller's list as
     * well.
     */
    public LyricalVideoAdapter(Activity activity, ArrayList<VideoDetails> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
        // Drawing the period here means tagPeriod is already 3 to 6 when the first row binds,
        // avoiding a modulus by zero.
        pickTagPeriod();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lyrical_video, parent, false);
            return new ItemHolder(view);
        } else if (viewType == ITEM_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
            return new AdHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // getItemViewType gives ITEM_DATA for every position, so only the card branch below runs.
        final int viewType = getItemViewType(position);
        if (viewType == ITEM_DATA) {
            final ItemHolder holder1 = (ItemHolder) holder;
            final VideoDetails data = list.get(position);
            // Remote videos use a separate thumbnail and may show a tag; local files load the video itself
            Pattern urls = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
            if (urls.matcher(data.getVideoUrl()).find()) {
                Glide.with(activity).load(data.getThumbUrl()).apply(new RequestOptions().centerCrop().error(R.drawable.share_logo)).thumbnail(Glide.with(activity).load(R.drawable.ic_image_loader)).into(holder1.imgThumbnail);
                // Only %20 is turned back into a space; other percent escapes stay in the title as
                // they are.
                String name = data.getName().replaceAll("%20", " ");
                holder1.tvTitle.setText(name);
                // A badge appears where position % tagPeriod == tagPeriod - 1. For example, with
                // tagPeriod 4 that is positions 3, 7, 11 and so on. Each badge redraws the period,
                // so spacing changes, and rows can gain or lose badges when they rebind on scroll.
                if (position % tagPeriod == tagPeriod - 1) {
                    holder1.llTag.setVisibility(View.VISIBLE);
                    holder1.tvTag.setText(getTagName());
                    Methods.bounceContinue(holder1.tvTag);
                    pickTagPeriod();
                } else {
                    holder1.llTag.setVisibility(View.GONE);
                }
            } else {
                // Local entries have no separate thumbnail, so Glide is given the video path
                // itself, and the name is shown unchanged.
                Glide.with(activity).load(data.getVideoUrl()).apply(new RequestOptions().centerCrop().error(R.drawable.share_logo)).thumbnail(Glide.with(activity).load(R.drawable.ic_image_loader)).into(holder1.imgThumbnail);
                String name = data.getName();
                holder1.tvTitle.setText(name);
            }

            holder1.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the tap happens, so the listener gets the
                    // row's place at click time rather than at bind time.
                    itemClickListener.onItemClick(v, holder1.getLayoutPosition());
                }
            });
            holder1.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's video URL is used as the path of the file to delete.
                    final File fdelete = new File(data.getVideoUrl());
                    Log.e("fdeletefdelete", fdelete.toString());
                    // Only the Yes handler acts; No just dismisses the dialog.
                    new AlertDialog.Builder(activity)
                            .setTitle("Attention")
                            .setMessage("Are you sure you want to delete this Video?")
                            .setIcon(R.drawable.triangle)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // Only an existing file is deleted, and then the entry at the
                                    // position captured when this row was bound is removed.
                                    // notifyDataSetChanged rebinds every row, so later entries
                                    // shift down one place.
                                    if (fdelete.exists()) {
                                        fdelete.delete();
                                        list.remove(position);
                                        notifyDataSetChanged();
                                        // The ad is shown only once it has finished loading. Its
                                        // listener requests a new ad when the shown one closes or
                                        // fails to load, so a later delete can show one again.
                                        if (SplashActivity.googleInterstitialAd != null && SplashActivity.googleInterstitialAd.isLoaded()) {
                                            SplashActivity.googleInterstitialAd.setAdListener(new AdListener() {
                                                public void onAdLoaded() {
                                                    Log.e("onAdLoaded: ", "Admopb ad ;load");
                                                }

                                                public void onAdOpened() {
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int errorCode) {
                                                    SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                                                }

                                                @Override
                                                public void onAdClicked() {
                                                }

                                                @Override
                                                public void onAdLeftApplication() {
                                                }
                                            });
                                            SplashActivity.googleInterstitialAd.show();
                                        } else {
                                            // With no loaded ad, a new InterstitialAd with the
                                            // Glob ad unit id replaces the shared one.
                                            SplashActivity.googleInterstitialAd = new InterstitialAd(activity);
                                            SplashActivity.googleInterstitialAd.setAdUnitId(Glob.google_full);
                                        }
                                    } else {
                                        // When the file is missing, nothing is deleted or removed,
                                        // and this row's no_data view is shown only if the list is
                                        // already empty.
                                        if (list.size() == 0) {
                                            holder1.no_data.setVisibility(View.VISIBLE);
                                        } else {
                                            holder1.no_data.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });

        } else if (viewType == ITEM_AD) {
            AdHolder holder1 = (AdHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Every position reports ITEM_DATA, so each row is built and bound as a video card.
     */
    @Override
    public int getItemViewType(int position) {

        return ITEM_DATA;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout llMain;
        public TextView tvTitle;
        public ImageView imgThumbnail;
        public LinearLayout llTag;
        public TextView tvTag;
        public ImageView img_delete;
        public TextView no_data;

        public ItemHolder(View itemView) {
            super(itemView);
            no_data = itemView.findViewById(R.id.no_data);
            llMain = itemView.findViewById(R.id.llMain);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            llTag = itemView.findViewById(R.id.llTag);
            tvTag = itemView.findViewById(R.id.tvTag);
            img_delete = itemView.findViewById(R.id.img_delete);

            // Cards are half the screen wide and 40% of its height, e.g. a 1080 x 2400 px screen
            // gives 540 x 960 px cards.
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = itemView.getResources().getDisplayMetrics().heightPixels;

            int width = screenWidth / 2;
            int height = (int) (screenHeight / 2.5);

            llMain.getLayoutParams().width = width;
            llMain.getLayoutParams().height = height;
        }
    }

    public class AdHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRelativeFBAdmob;
        public TextView tvLabel;

        AdHolder(View v) {
            super(v);
            tvLabel = v.findViewById(R.id.tvLabel);
            mRelativeFBAdmob = v.findViewById(R.id.mRelativeFBAdmob);
        }
    }

    /**
     * nextInt(4) yields 0 to 3, so tagPeriod becomes 3, 4, 5 or 6 with equal chance. A new Random
     * is created on each call.
     */
    public void pickTagPeriod() {
        Random rand = new Random();
        tagPeriod = rand.nextInt(4) + 3;
    }

    /**
     * nextInt(3) yields 0 to 2, matching the array's three indices, so each label is equally
     * likely.
     */
    public String getTagName() {
        String[] tag = new String[]{"New", "Hot", "Trending"};
        Random rand = new Random();
        int num = rand.nextInt(3);
        return tag[num];
    }
}
