/*
 * Shows category icons and names in a RecyclerView, highlights one chosen row and reports taps to
 * the supplied ItemClickListener. Each bind loads the icon with Glide, turns "%20" in the name
 * back into spaces and attaches a tap handler. The handler stores the tapped position in the
 * static selected_item and rebinds every row, so only that row keeps the highlight. Each tap also
 * advances the shared counter Glob.nextcatint. Every third tap either shows the interstitial held
 * in SplashActivity or, when none is ready, starts loading a new one.
 */
package teldevio.mbit.lyricsvideostatus.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Activity.SplashActivity;
import teldevio.mbit.lyricsvideostatus.CommonClass.Glob;
import teldevio.mbit.lyricsvideostatus.CommonClass.ItemClickListener;
import teldevio.mbit.lyricsvideostatus.Model.CategoryDetails;
import teldevio.mbit.lyricsvideostatus.R;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type here, since getItemViewType always returns it; because of that,
     * onCreateViewHolder always builds an ItemHolder instead of returning null.
     */
    private int ITEM_DATA = 0;
    private Activity activity;
    private ArrayList<CategoryDetails> list;
    private ItemClickListener itemClickListener;
    /**
     * Static, so every CategoryAdapter instance shares it. Each constructor call resets it to 0,
     * which keeps the first row highlighted until a tap.
     */
    public static int selected_item;

    public CategoryAdapter(Activity activity, ArrayList<CategoryDetails> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
        selected_item =0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
            vh = new ItemHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final CategoryDetails item = list.get(position);

            Log.e("IMmmmmaggge",item.getIcon());

            // The thumbnail request shows the bundled default category icon while the image at
            // getIcon() loads.
            Glide.with(activity).load(item.getIcon()).thumbnail(Glide.with(activity).load(R.drawable.ic_default_category))
                    .into(itemHolder.imgIcon);

            // replaceAll takes a regex, but "%20" has no special characters, so "Love%20Songs"
            // becomes "Love Songs".
            String returnStringWithName = item.getName().replaceAll("%20", " ");

            itemHolder.tvName.setText(returnStringWithName);

            itemHolder.imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the position before selected_item changes.
                    // notifyDataSetChanged then rebinds all rows, which clears the old highlight
                    // and draws the new one.
                    itemClickListener.onItemClick(view, position);
                    selected_item=position;
                    notifyDataSetChanged();

                    // Show an interstitial on every third category tap
                    Glob.nextcatint++;
                    // Starting from 0, taps one and two only raise the counter, and tap three
                    // resets it and tries an ad. Ads are therefore tried on taps 3, 6, 9 and so
                    // on, counted across all adapters that share Glob.
                    if (Glob.nextcatint == 3) {
                        Glob.nextcatint = 0;

                        if (SplashActivity.googleInterstitialAd != null && SplashActivity.googleInterstitialAd.isLoaded()) {

                            // The listener is replaced before each show. When a load fails or the
                            // ad closes, it requests a fresh ad into the same shared object, so a
                            // later third tap can find one loaded.
                            SplashActivity.googleInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    Log.e("onAdLoaded: ", "Admopb ad ;load");
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);

                                    SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    super.onAdLeftApplication();
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();

                                }
                            });
                            SplashActivity.googleInterstitialAd.show();
                        } else {
                            // With no loaded ad, a new InterstitialAd for the Glob.google_full
                            // unit replaces the shared one and starts loading. Nothing is shown on
                            // this tap, and the next attempt comes three taps later.
                            SplashActivity.googleInterstitialAd = new InterstitialAd(activity);
                            SplashActivity.googleInterstitialAd.setAdUnitId(Glob.google_full);
                            SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    }

                }
            });

            // Every bind sets one of the two backgrounds, because a recycled holder would
            // otherwise keep the highlight of an earlier row.
            if (selected_item == position) {

                itemHolder.img_back.setBackgroundResource(R.drawable.select_category);
            }else
            {
                itemHolder.img_back.setBackgroundColor(Color.parseColor("#000000"));

            }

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

    /**
     * Looks up the row's views once per inflated item_category layout, so binding does not repeat
     * findViewById.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout llMain;
        public ImageView imgIcon;
        public TextView tvName;
        public RelativeLayout img_back;

        public ItemHolder(View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvName = itemView.findViewById(R.id.tvName);
            img_back = itemView.findViewById(R.id.img_back);
        }
    }
}
