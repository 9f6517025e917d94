/*
 * Hosts a Unity player view as a video editor and forwards the user's choices to the Unity object
 * "TalkToUnity" through UnitySendMessage. Picker activities for photo, music, frame, sticker and
 * text return file paths in onActivityResult, and those paths are passed on to Unity. Horizontal
 * lists for effects, themes and overlays are built once in onCreate, and animation() shows at most
 * one of their panels at a time. Saving opens a dialog that either starts SaveVideoActivity with a
 * watermark or shows a rewarded ad. The reward callbacks then start SaveVideoActivity without the
 * watermark, using the videoPath stored when the dialog was built. The rewarded ad object is
 * created in onCreate and receives every later lifecycle call, so onCreate must run first.
 */
package teldevio.mbit.lyricsvideostatus.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import teldevio.mbit.lyricsvideostatus.Adapter.EffectAdapter;
import teldevio.mbit.lyricsvideostatus.Adapter.EffectCategoryAdapter;
import teldevio.mbit.lyricsvideostatus.Adapter.OverlayAdapter;
import teldevio.mbit.lyricsvideostatus.Adapter.ThemeAdapter;
import teldevio.mbit.lyricsvideostatus.CommonClass.ImageSelectionType;
import teldevio.mbit.lyricsvideostatus.CommonClass.ItemClickListener;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.CommonClass.PreferenceManager;
import teldevio.mbit.lyricsvideostatus.Model.EffectCategoryDetails;
import teldevio.mbit.lyricsvideostatus.Model.EffectDetails;
import teldevio.mbit.lyricsvideostatus.Model.OverlayDetails;
import teldevio.mbit.lyricsvideostatus.Model.ThemeDetails;
import teldevio.mbit.lyricsvideostatus.R;

/**
 * Builds on UnityPlayerActivity for its mUnityPlayer view, handles taps on every toolbar and panel
 * control in one onClick, and receives the rewarded-ad events that finish the save flow.
 */
public class VideoPreviewActivity extends UnityPlayerActivity implements View.OnClickListener, RewardedVideoAdListener {

    private Activity activity;
    /**
     * Reused for every launch of SaveVideoActivity, whichever path triggers it: dialog button, ad
     * reward or ad close.
     */
    private Intent intent;
    private FrameLayout frameLayout;
    /**
     * rlEffect, rlTheme and rlOverlay are the three option panels; animation() keeps no more than
     * one of them visible.
     */
    private RelativeLayout rlMain, rlEffect, rlTheme, rlOverlay, rlGuide;
    private RecyclerView rvEffectCategory, rvEffect, rvTheme, rvOverlay;
    private LinearLayout llEffect;
    private ImageView imgAddPhoto, imgAddMusic, imgEffect, imgTheme, imgFrame, imgSticker, imgText, imgOverlay, imgBackEffect;
    private TextView tvSave;
    private LinearLayoutManager linearLayoutManager;
    private EffectCategoryAdapter effectCategoryAdapter;
    private EffectAdapter effectAdapter;
    private ThemeAdapter themeAdapter;
    private OverlayAdapter overlayAdapter;
    /**
     * These lists are filled once in onCreate, except listEffect, which effectData rebuilds each
     * time a category is picked.
     */
    private ArrayList<EffectCategoryDetails> listEffectCategory = new ArrayList<>();
    private ArrayList<EffectDetails> listEffect = new ArrayList<>();
    private ArrayList<ThemeDetails> listTheme = new ArrayList<>();
    private ArrayList<OverlayDetails> listOverlay = new ArrayList<>();
    /**
     * Request codes for startActivityForResult that are matched again in onActivityResult; the
     * text picker also uses ADD_STICKER.
     */
    private int ADD_IMAGE = 1, ADD_MUSIC = 2, ADD_FRAME = 3, ADD_STICKER = 4;
    /**
     * Empty until the save dialog is created, then holds the output file path sent to
     * SaveVideoActivity by the dialog buttons and by both ad callbacks.
     */
    String videoPath = "";
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * The picked song's file name without its extension; onCreate derives it and it becomes the
     * prefix of the output file name.
     */
    private String songName;

    @Override
    protected void onResume() {
        // mRewardedVideoAd is created in onCreate, which the platform runs before onResume, so it
        // is already set here; the ad gets the same lifecycle signal as the activity.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        // The listener is attached before loadRewardedVideoAd runs, so load and reward events from
        // the first request already reach this activity.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();

        // Used as the Context for adapters, dialogs and intents, including inside anonymous
        // listeners where "this" would refer to the listener.
        activity = VideoPreviewActivity.this;

        toolbarVideoPreview(VideoPreviewActivity.this, "Create Video");

        tvSave = findViewById(R.id.tvSave);
        frameLayout = findViewById(R.id.frameLayout);
        rlMain = findViewById(R.id.rlMain);
        rvEffectCategory = findViewById(R.id.rvEffectCategory);
        rlEffect = findViewById(R.id.rlEffect);
        llEffect = findViewById(R.id.llEffect);
        imgBackEffect = findViewById(R.id.imgBackEffect);
        rvEffect = findViewById(R.id.rvEffect);
        rlTheme = findViewById(R.id.rlTheme);
        rvTheme = findViewById(R.id.rvTheme);
        rlOverlay = findViewById(R.id.rlOverlay);
        rvOverlay = findViewById(R.id.rvOverlay);
        imgAddPhoto = findViewById(R.id.imgAddPhoto);
        imgAddMusic = findViewById(R.id.imgAddMusic);
        imgEffect = findViewById(R.id.imgEffect);
        imgTheme = findViewById(R.id.imgTheme);
        imgFrame = findViewById(R.id.imgFrame);
        imgSticker = findViewById(R.id.imgSticker);
        imgText = findViewById(R.id.imgText);
        imgOverlay = findViewById(R.id.imgOverlay);
        rlGuide = findViewById(R.id.rlGuide);

        // If freeing memory throws, the error is only logged and setup continues.
        try {
            Methods.freeMemory();
        } catch (Exception e) {
            Log.e("Error in free memory Save Video Activity", e.getMessage());
            e.printStackTrace();
        }

        // Deletes the ".Temp" working directory each time the activity is created, so the editor
        // never starts with files left in it from before.
        Methods.deleteDirectory(Methods.getDirectory(".Temp"));

        // Index 0 puts the Unity view behind the frame's other children, so any overlays declared
        // in the layout stay on top of the player.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(mUnityPlayer.getView(), 0, params);

        tvSave.setOnClickListener(this);
        imgBackEffect.setOnClickListener(this);
        imgAddPhoto.setOnClickListener(this);
        imgAddMusic.setOnClickListener(this);
        imgEffect.setOnClickListener(this);
        imgTheme.setOnClickListener(this);
        imgFrame.setOnClickListener(this);
        imgSticker.setOnClickListener(this);
        imgText.setOnClickListener(this);
        imgOverlay.setOnClickListener(this);
        rlGuide.setOnClickListener(this);

        // Must run after the findViewById calls above, because each method binds an adapter to a
        // RecyclerView that is looked up there.
        effectCategoryData();
        themeData();
        overlayData();

        // Only whether the key exists matters, not its value. On the first launch the key is
        // missing, so the guide is shown and the key is written; on later launches it is found and
        // the guide stays hidden.
        if (PreferenceManager.sharedPreferences().contains("isGuided")) {
            rlGuide.setVisibility(View.GONE);
        }else {
            rlGuide.setVisibility(View.VISIBLE);
            PreferenceManager.editorString("isGuided","true");
        }

        // Keeps the text after the last '/' of the required "song" extra; a path such as
        // "/music/track.one.mp3" gives "track.one.mp3". If the extra is absent, getStringExtra
        // returns null and this line throws.
        String songPath = getIntent().getStringExtra("song").substring(getIntent().getStringExtra("song").lastIndexOf("/") + 1);
        // Removes only the last extension, and only when a dot appears after the first character.
        // "track.one.mp3" becomes "track.one", while ".mp3" or a name with no dot is kept whole.
        if (songPath.indexOf(".") > 0) {
            songName = songPath.substring(0, songPath.lastIndexOf("."));
        }else {
            songName =songPath;
        }
    }

    /**
     * Sets the app-wide request configuration with the test device list, then requests one ad
     * using the unit id from the string resources; within this activity it is called only from
     * onCreate.
     */
    private void loadRewardedVideoAd() {
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_app_id),
                new AdRequest.Builder().build());
    }

    /**
     * Both the back text and the navigation icon go through activity.onBackPressed, which this
     * class overrides to ask for confirmation before finishing.
     */
    public void toolbarVideoPreview(final Activity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView tvBack = toolbar.findViewById(R.id.tvBack);
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every control wired in onCreate arrives here and is told apart by its view id.
        switch (v.getId()) {

            case R.id.rlGuide:
                rlGuide.setVisibility(View.GONE);
                break;

            case R.id.tvSave:
                // Save stays disabled for 2000 ms, so quick repeated taps cannot stack several
                // watermark dialogs.
                tvSave.setEnabled(false);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tvSave.setEnabled(true);
                    }
                }, 2000);

                // The callback receives the dialog already built from the watermark layout, so its
                // two buttons are looked up and wired only once it exists.
                Methods.alertDialog(activity, R.layout.layout_dialog_watermark, true, new Methods.DialogCreated() {
                    @Override
                    public void onDialogCreated(final AlertDialog dialog) {
                        Button btnNoThanks = dialog.findViewById(R.id.btnNoThanks);
                        Button btnWatch = dialog.findViewById(R.id.btnWatch);
                        // Built each time the dialog opens, from the "Video" directory path,
                        // songName, an underscore and the current milliseconds; a songName of
                        // "track" and a time of 12345 give "track_12345.mp4" appended to the
                        // directory string.
                        videoPath = Methods.getDirectory("Video") + songName+"_" + System.currentTimeMillis() + ".mp4";

                        // Declining the ad saves with the watermark and closes the editor.
                        btnNoThanks.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                intent = new Intent(activity, SaveVideoActivity.class);
                                intent.putExtra("showWatermark", "true");
                                intent.putExtra("videoPath",videoPath);
                                startActivity(intent);
                                finish();
                            }
                        });
                        btnWatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    // When an ad is ready, the save starts from onRewarded or
                                    // onRewardedVideoAdClosed rather than here. When none is
                                    // loaded, the video is saved without the watermark straight
                                    // away.
                                    if (mRewardedVideoAd.isLoaded())
                                    {
                                        Log.e("Loaded ===>>>", "<<<====");
                                        mRewardedVideoAd.show();
                                    }else {
                                        Log.e("Not Loaded ===>>>", "<<<====");
                                        intent = new Intent(activity, SaveVideoActivity.class);
                                        intent.putExtra("showWatermark", "false");
                                        intent.putExtra("videoPath",videoPath);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                                catch (Exception e){
                                    Log.e("Exception","ffgf");
                                    Log.e("Exception",e.toString());
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                break;

            // The selection mode is set on a static field of SplashActivity before launching the
            // picker, and request code 29 is what onActivityResult checks for the returned image.
            case R.id.imgAddPhoto: {
                SplashActivity.imageSelectionType = ImageSelectionType.SINGLE;
                Intent selectIntent = new Intent(activity, ImageSelectActivity.class);
                selectIntent.putExtra("isFromPreview", "yes");
                startActivityForResult(selectIntent, 29);
                break;
            }

            case R.id.imgAddMusic:
                startActivityForResult(new Intent(activity, AddMusicActivity.class), ADD_MUSIC);
                break;

            // The effect, theme and overlay buttons only switch panels; nothing is sent to Unity
            // until an item inside a panel is tapped.
            case R.id.imgEffect:
                animation(rlEffect);
                break;

            case R.id.imgTheme:
                animation(rlTheme);
                break;

            case R.id.imgFrame:
                startActivityForResult(new Intent(activity, AddFrameActivity.class), ADD_FRAME);
                break;

            case R.id.imgSticker:
                startActivityForResult(new Intent(activity, AddStickerActivity.class), ADD_STICKER);
                break;

            // Using ADD_STICKER means the text screen's result goes through the ShowSticker branch
            // and is read from its "stickerPath" extra.
            case R.id.imgText:
                startActivityForResult(new Intent(activity, AddTextActivity.class), ADD_STICKER);
                break;

            case R.id.imgOverlay:
                animation(rlOverlay);
                break;

            // Returns from an effect list to the category list, the reverse of the swap done when
            // a category is tapped.
            case R.id.imgBackEffect:
                rvEffectCategory.setVisibility(View.VISIBLE);
                llEffect.setVisibility(View.GONE);
                Methods.leftToRight(rvEffectCategory);
                break;
        }
    }

    /**
     * The chosen panel is made visible if it was gone, and the other two are hidden. Tapping the
     * same button again leaves its panel open, and the slide-up animation runs either way. For
     * example, imgTheme shows rlTheme and hides rlEffect and rlOverlay.
     */
    public void animation(View view) {
        RelativeLayout[] relativeLayouts = new RelativeLayout[]{rlEffect, rlTheme, rlOverlay};
        for (int i = 0; i < relativeLayouts.length; i++) {
            if (relativeLayouts[i] == view) {
                if (relativeLayouts[i].getVisibility() == View.GONE) {
                    relativeLayouts[i].setVisibility(View.VISIBLE);
                }
            } else {
                relativeLayouts[i].setVisibility(View.GONE);
            }
        }
        Methods.bottomToTop(view);
    }

    /**
     * The category names added here must match the strings that effectData compares against,
     * because the tapped name decides which effects are listed.
     */
    public void effectCategoryData() {
        listEffectCategory.add(new EffectCategoryDetails(R.drawable.ic_love_effect, "Love"));
        listEffectCategory.add(new EffectCategoryDetails(R.drawable.ic_general_effect, "General"));
        listEffectCategory.add(new EffectCategoryDetails(R.drawable.ic_birthday_effect, "Birthday"));
        listEffectCategory.add(new EffectCategoryDetails(R.drawable.ic_festival_effect, "Festival"));
        listEffectCategory.add(new EffectCategoryDetails(R.drawable.ic_neon_effect, "Neon"));
        listEffectCategory.add(new EffectCategoryDetails(R.drawable.ic_smoke_effect, "Smoke"));


        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvEffectCategory.setLayoutManager(linearLayoutManager);

        // A category tap hides the category list, slides in the effect list and fills it for that
        // category's name.
        effectCategoryAdapter = new EffectCategoryAdapter(activity, listEffectCategory, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                llEffect.setVisibility(View.VISIBLE);
                rvEffectCategory.setVisibility(View.GONE);
                Methods.rightToLeft(llEffect);

                effectData(listEffectCategory.get(pos).getName());
            }
        });

        rvEffectCategory.setAdapter(effectCategoryAdapter);

        // Fix the panel height once the first layout pass has measured it
        rlMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlMain.getLayoutParams().height = rlMain.getHeight();
            }
        }, 1000);
    }

    /**
     * Rebuilds listEffect for the given category and attaches a new layout manager and adapter
     * each time. A name that matches no branch leaves the list empty. Because the tap callback
     * sends the position, the order of the adds below decides which effect Unity receives.
     */
    public void effectData(final String category) {
        listEffect.clear();

        if (category.equals("General")) {
            listEffect.add(new EffectDetails(R.drawable.ic_disk_rock_general, "Disc Rock"));
            listEffect.add(new EffectDetails(R.drawable.ic_bit_king_general, "Beat King"));
            listEffect.add(new EffectDetails(R.drawable.ic_lotus_general, "Lotus"));
            listEffect.add(new EffectDetails(R.drawable.ic_tiger_roar_general, "Tiger Roar"));
            listEffect.add(new EffectDetails(R.drawable.ic_cassette_general, "Cassette"));
            listEffect.add(new EffectDetails(R.drawable.ic_facebook_emoji_general, "Facebook Emoji"));
            listEffect.add(new EffectDetails(R.drawable.ic_dots_everywhare_general, "Dots Everywhere"));
            listEffect.add(new EffectDetails(R.drawable.ic_popcorn_general, "Popcorn"));
            listEffect.add(new EffectDetails(R.drawable.ic_ghost_general, "Ghost"));
            listEffect.add(new EffectDetails(R.drawable.ic_maple_leaves_general, "Maple Leaves"));
            listEffect.add(new EffectDetails(R.drawable.ic_music_unbeatable_general, "Music Unbeatable"));
            listEffect.add(new EffectDetails(R.drawable.ic_monsoon_general, "Monsoon"));
            listEffect.add(new EffectDetails(R.drawable.ic_flyling_airplane_general, "Flying Airplane"));
        } else if (category.equals("Love")) {
            listEffect.add(new EffectDetails(R.drawable.ic_love_is_in_air_, "Love Is In Air"));
            listEffect.add(new EffectDetails(R.drawable.ic_lost_in_love, "Lost In Love"));
            listEffect.add(new EffectDetails(R.drawable.ic_love_monsoon, "Love Monsoon"));
            listEffect.add(new EffectDetails(R.drawable.ic_rose_theme, "Rose Theme"));
            listEffect.add(new EffectDetails(R.drawable.ic_emoji_love, "Emoji Love"));
            listEffect.add(new EffectDetails(R.drawable.ic_dance_with_beat, "Dance With Beats"));
        } else if (category.equals("Birthday")) {
            listEffect.add(new EffectDetails(R.drawable.ic_lucky_birthday, "Lucky Birthday"));
            listEffect.add(new EffectDetails(R.drawable.ic_golden_time, "Golden Time"));
            listEffect.add(new EffectDetails(R.drawable.ic_birthday_vibes, "Birthday Vibes"));
            listEffect.add(new EffectDetails(R.drawable.ic_falling_star, "Falling Stars"));
            listEffect.add(new EffectDetails(R.drawable.ic_birthday_bash, "Birthday Bash"));
            listEffect.add(new EffectDetails(R.drawable.ic_favourits, "Favourite"));
        } else if (category.equals("Festival")) {
            listEffect.add(new EffectDetails(R.drawable.ic_fire_work, "Fire Works"));
            listEffect.add(new EffectDetails(R.drawable.ic_star_fall, "Stars Fall"));
            listEffect.add(new EffectDetails(R.drawable.ic_new_year, "New Year"));
            listEffect.add(new EffectDetails(R.drawable.ic_play_on_beat, "Play On Beat"));
            listEffect.add(new EffectDetails(R.drawable.ic_celebration, "Celebration"));
        } else if (category.equals("Neon")) {
            listEffect.add(new EffectDetails(R.drawable.ic_neon_glow, "Neon Glow"));
            listEffect.add(new EffectDetails(R.drawable.ic_music_of_yellow, "Music Of Yellow"));
            listEffect.add(new EffectDetails(R.drawable.ic_star_beat, "Star Beat"));
            listEffect.add(new EffectDetails(R.drawable.ic_grediant_block, "Gradient Block"));
            listEffect.add(new EffectDetails(R.drawable.ic_flower_dance, "Flowery Dance"));
            listEffect.add(new EffectDetails(R.drawable.ic_rhydham_neon, "Rhytham Neon"));
            listEffect.add(new EffectDetails(R.drawable.ic_flar_spectrum, "Flare Spectrum"));
            listEffect.add(new EffectDetails(R.drawable.ic_light_neon, "Light In Neon"));
            listEffect.add(new EffectDetails(R.drawable.ic_motion_spectrum, "Motion Spectrum"));
        } else if (category.equals("Smoke")) {
            listEffect.add(new EffectDetails(R.drawable.ic_smoke, "Smoke"));
            listEffect.add(new EffectDetails(R.drawable.ic_color_smoke, "Color Smoke"));
            listEffect.add(new EffectDetails(R.drawable.ic_burning_frame, "Burning Frame"));
            listEffect.add(new EffectDetails(R.drawable.ic_air_smoke, "Air Smoke"));
            listEffect.add(new EffectDetails(R.drawable.ic_feel_the_fire, "Feel The Fire"));
            listEffect.add(new EffectDetails(R.drawable.ic_fog, "Fog"));
        }

        // The shared linearLayoutManager field is overwritten here and in the other list builders,
        // so it only holds the manager created most recently.
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvEffect.setLayoutManager(linearLayoutManager);

        effectAdapter = new EffectAdapter(activity, listEffect, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Sends category and position joined by an underscore; tapping "Star Beat" in
                // Neon, the third entry, sends "Neon_2".
                UnityPlayer.UnitySendMessage("TalkToUnity", "SelectEffect", category + "_" + pos);
            }
        });

        rvEffect.setAdapter(effectAdapter);
    }

    /**
     * Unlike effects, a theme tap sends the theme's display name, such as "Black & White", rather
     * than its position.
     */
    public void themeData() {
        listTheme.add(new ThemeDetails(R.drawable.ic_blinker_zoom_theme, "Blinker Zoom"));
        listTheme.add(new ThemeDetails(R.drawable.ic_blinker_theme, "Blinker"));
        listTheme.add(new ThemeDetails(R.drawable.ic_bw_zoom_theme, "BW Zoom"));
        listTheme.add(new ThemeDetails(R.drawable.ic_black_and_white_theme, "Black & White"));
        listTheme.add(new ThemeDetails(R.drawable.ic_solo_zoom_theme, "Solo Zoom"));
        listTheme.add(new ThemeDetails(R.drawable.ic_solo_theme, "Solo"));

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvTheme.setLayoutManager(linearLayoutManager);

        themeAdapter = new ThemeAdapter(activity, listTheme, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                UnityPlayer.UnitySendMessage("TalkToUnity", "SelectTheme", listTheme.get(pos).getName());
            }
        });
        rvTheme.setAdapter(themeAdapter);
    }

    /**
     * The "None" entry reuses the first overlay image as its second drawable. No click listener is
     * passed from here, so this activity itself sends nothing to Unity for overlays.
     */
    public void overlayData() {
        listOverlay.add(new OverlayDetails("None", R.drawable.ic_overlay_non, R.drawable.ic_overlay_img_1));
        listOverlay.add(new OverlayDetails("Overlay 1", R.drawable.ic_overlay_1, R.drawable.ic_overlay_img_1));
        listOverlay.add(new OverlayDetails("Overlay 2", R.drawable.ic_overlay_2, R.drawable.ic_overlay_img_2));
        listOverlay.add(new OverlayDetails("Overlay 3", R.drawable.ic_overlay_3, R.drawable.ic_overlay_img_3));

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvOverlay.setLayoutManager(linearLayoutManager);

        overlayAdapter = new OverlayAdapter(activity, listOverlay);
        rvOverlay.setAdapter(overlayAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 29 && resultCode == RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "SetImage", intent.getStringExtra("imagePath"));
        }

        if (requestCode == ADD_MUSIC && resultCode == RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "SetSong", intent.getStringExtra("musicPath"));
        }

        // The frame path is logged before it is forwarded to the ShowFrame method.
        if (requestCode == ADD_FRAME && resultCode == RESULT_OK) {
            String framePath = intent.getStringExtra("framePath");
            Log.e("framePathframePath", framePath);
            UnityPlayer.UnitySendMessage("TalkToUnity", "ShowFrame", framePath);
        }

        if (requestCode == ADD_STICKER && resultCode == RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "ShowSticker", intent.getStringExtra("stickerPath"));
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so only the Yes button closes the editor; No just
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        intent = new Intent(activity, SaveVideoActivity.class);
        intent.putExtra("showWatermark", "false");
        intent.putExtra("videoPath",videoPath);
        startActivity(intent);
        finish();
    }

    /**
     * Closing the ad also starts saving without the watermark, whether or not a reward was
     * granted, unless the reward has already started it.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        // isFinishing() is true once onRewarded or another path has already called finish(), so
        // this check stops SaveVideoActivity from being started a second time.
        if (isFinishing()) {
            return;
        }
        intent = new Intent(activity, SaveVideoActivity.class);
        intent.putExtra("showWatermark", "false");
        intent.putExtra("videoPath",videoPath);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The error code is only logged. No new load is requested here, so isLoaded() stays false
        // and the watch button saves without the watermark.
        Log.e("onRewardedVideoAdFailedToLoad",""+i);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Nothing happens on load; the watch button checks isLoaded() at tap time instead.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
