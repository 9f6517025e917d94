/*
 * Lets the user style a piece of text and returns it to the caller as a saved PNG sticker. The
 * user types the text in a dialog and picks a font from asset files, a solid or two-colour
 * vertical gradient fill, shadow colour, offset and radius, size, opacity, and bold or italic.
 * Every listener reads and writes the same style fields (colours, shadow values, text size, colour
 * mode), so each change is drawn using the current values of the others. onCreate must run first
 * because it fills the font and colour lists and adapters that every handler indexes. Done
 * captures the text container into a timestamped PNG, places its absolute path in the result
 * Intent under "stickerPath" and finishes, after an interstitial ad closes when one is loaded, or
 * at once otherwise.
 */
package teldevio.mbit.lyricsvideostatus.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.Adapter.ColorAdapter;
import teldevio.mbit.lyricsvideostatus.Adapter.FontAdapter;
import teldevio.mbit.lyricsvideostatus.CommonClass.Glob;
import teldevio.mbit.lyricsvideostatus.CommonClass.Methods;
import teldevio.mbit.lyricsvideostatus.Model.ColorModel;
import teldevio.mbit.lyricsvideostatus.Model.FontModel;
import teldevio.mbit.lyricsvideostatus.R;

/**
 * Screen state is kept in instance fields rather than saved in a Bundle, so it starts from
 * onCreate's defaults each time the activity is created.
 */
public class AddTextActivity extends AppCompatActivity {
    /**
     * Set to this instance in onCreate and used as the Context for adapters, asset access and
     * dialogs.
     */
    private Activity activity;
    private String TAG = getClass().getSimpleName();
    TextView textView;
    RelativeLayout textviewLayout;
    ImageView inputKet, btn_font, btn_textColor, btn_textStyle, btn_normal_bold_font, btn_singleColor, btn_multiColor;
    ImageView btn_singleColor_seleted,btn_multiColor_seleted;
    LinearLayout fontLayout, colorLayout, textStyleLayout;
    CheckBox colorCheckBox;
    Gallery fontGallery, colorGallery, shadowcolorGallery;
    ColorAdapter colorAdapter;
    FontAdapter fontAdapter;
    SeekBar seekBar, textOpacitySeekBar, shadwoXYSeekBar, shadowRadiosSeekBar;
    /**
     * Typeface built from the asset path of the chosen font entry; the font-style dialog applies
     * bold or italic on top of the TextView's current typeface.
     */
    private Typeface fontTypeface;
    /**
     * Index into the FontStyle array: 0 normal, 1 bold, 2 italic, 3 bold italic; it preselects the
     * matching row when the style dialog reopens.
     */
    private int currentStyle = 0;
    /**
     * Set from the size SeekBar; applyTextGradient also uses it as the start and end height of the
     * gradient, so 30 gives a gradient from y 30 to y 60 until the bar moves.
     */
    private int textSize = 30;
    /**
     * One value used for both the x and y shadow offset, so the shadow always moves diagonally.
     */
    private int shadowOffset = 0;
    /**
     * Shadow blur radius; at 0 the shadow is drawn with no blur.
     */
    private int shadowRadius = 0;
    /**
     * Destination of the PNG; it is assigned just before getTextBitmap, which writes to it.
     */
    File stickerFile;

    /**
     * Chooses which colour the next colour pick replaces: true the first (top) colour, false the
     * second.
     */
    private boolean singleColorMode=true;
    /**
     * True draws the text in the first colour only; false blends first to second colour. The
     * checkbox toggles it.
     */
    private boolean useSingleColorGradient=true;
    /**
     * Colours are kept as strings from the colour array and parsed with Color.parseColor each time
     * they are applied.
     */
    private String singleTextColor, multiTextColor, shadowColor;
    /**
     * Second adapter over the same color_data list, used by the shadow colour gallery.
     */
    ColorAdapter shadowcolorAdapter;
    private FrameLayout adContainerView;
    /**
     * The one dialog currently held; dismissAlertDialog closes it before a new one is created.
     */
    private AlertDialog materialDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        activity = AddTextActivity.this;
        // Wires the toolbar's back, title and Done views; Done produces this activity's result.
        toolbarAddText(this, "Add Text");
        adContainerView = findViewById(R.id.ad_view_container);
        // Both system bars are set to black.
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        getWindow().setStatusBarColor(Color.parseColor("#000000"));


        textviewLayout = findViewById(R.id.textviewLayout);

        textView = findViewById(R.id.textView);
        // Tapping the preview text opens the same input dialog as the keyboard button.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditTextFonts();
            }
        });

        inputKet = findViewById(R.id.inputKet);
        btn_font = findViewById(R.id.btn_font);
        btn_textColor = findViewById(R.id.btn_textColor);
        btn_textStyle = findViewById(R.id.btn_textStyle);

        fontLayout = findViewById(R.id.fontLayout);
        colorLayout = findViewById(R.id.colorLayout);
        textStyleLayout = findViewById(R.id.textStyleLayout);

        btn_normal_bold_font = findViewById(R.id.btn_normal_bold_font);

        btn_singleColor = findViewById(R.id.btn_singleColor);
        btn_singleColor_seleted = findViewById(R.id.btn_singleColor_seleted);
        btn_multiColor = findViewById(R.id.btn_multiColor);
        btn_multiColor_seleted = findViewById(R.id.btn_multiColor_seleted);

        // One shared listener handles all panel and mode buttons by comparing the clicked view.
        inputKet.setOnClickListener(mOnClickListener);
        btn_font.setOnClickListener(mOnClickListener);
        btn_textColor.setOnClickListener(mOnClickListener);
        btn_textStyle.setOnClickListener(mOnClickListener);
        btn_normal_bold_font.setOnClickListener(mOnClickListener);
        btn_singleColor.setOnClickListener(mOnClickListener);
        btn_multiColor.setOnClickListener(mOnClickListener);

        // The lists are cleared before refilling so a second onCreate on the same instance does
        // not add duplicate entries.
        font_data.clear();
        String[] data = getResources().getStringArray(R.array.FontFamily);
        for (int i = 0; i < data.length; i++) {
            font_data.add(new FontModel(data[i], false));
        }
        color_data.clear();
        String[] colorData = getResources().getStringArray(R.array.colorArray);
        for (int i = 0; i < colorData.length; i++) {
            color_data.add(new ColorModel(colorData[i], false));
        }

        // The first font is flagged selected before the list is handed to the adapter, so the
        // gallery shows it highlighted from the start.
        fontAdapter = new FontAdapter(activity);
        fontGallery = findViewById(R.id.fontGallery);
        fontGallery.setAdapter(fontAdapter);
        if (font_data.size() > 0) {
            font_data.get(0).isSelected = true;
        }
        fontAdapter.addAll(font_data);
        fontGallery.setOnItemClickListener(mOnFontItemClickListener);

        // The colour gallery is filled the same way, with the first colour selected.
        colorAdapter = new ColorAdapter(activity);
        colorGallery = findViewById(R.id.colorGallery);
        colorGallery.setAdapter(colorAdapter);
        if (color_data.size() > 0) {
            color_data.get(0).isSelected = true;
        }
        colorAdapter.addAll(color_data);
        colorGallery.setOnItemClickListener(mOnColorItemClickListener);
        // Default gradient ends come from entries 0 and 1, so the colour array needs at least two
        // items.
        singleTextColor = colorAdapter.getItem(0).color;
        multiTextColor = colorAdapter.getItem(1).color;
        // Tints the two mode buttons with their current colours; a colour that will not parse
        // leaves the buttons untinted.
        try {
            btn_singleColor.setColorFilter(Color.parseColor(singleTextColor));
            btn_multiColor.setColorFilter(Color.parseColor(multiTextColor));
        } catch (Exception e) {
        }

        // The shadow gallery shares color_data, so selection flags set by one colour handler are
        // the same objects the other handler resets.
        shadowcolorAdapter = new ColorAdapter(activity);
        shadowcolorGallery = findViewById(R.id.shadowcolorGallery);
        shadowcolorGallery.setAdapter(shadowcolorAdapter);
        shadowcolorAdapter.addAll(color_data);
        shadowcolorGallery.setOnItemClickListener(mOnShadowColorItemClickListener);
        // Default shadow colour is entry 10, so the colour array needs at least eleven items or
        // this line throws.
        shadowColor = shadowcolorAdapter.getItem(10).color;

        // All four bars share one listener that branches on the bar's view id.
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);
        textOpacitySeekBar = findViewById(R.id.textOpacitySeekBar);
        textOpacitySeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);
        shadwoXYSeekBar = findViewById(R.id.shadwoXYSeekBar);
        shadwoXYSeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);
        shadowRadiosSeekBar = findViewById(R.id.shadowRadiosSeekBar);
        shadowRadiosSeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        // Click, not checked-change, listener: it fires on user taps only, then reads the new
        // checked state.
        colorCheckBox = findViewById(R.id.colorCheckBox);
        colorCheckBox.setOnClickListener(mOnColorCheckBoxClickListener);

        // Applies the first font and the starting fill; since useSingleColorGradient starts true,
        // the text begins in solid first colour.
        try {
            fontTypeface = Typeface.createFromAsset(activity.getAssets(), fontAdapter.getItem(0).font);
            textView.setTypeface(fontTypeface);
            // Same selection between solid and gradient fill that the colour handler repeats after
            // each pick.
            if (useSingleColorGradient) {
                applyTextGradient(singleTextColor, singleTextColor);
            } else {
                applyTextGradient(singleTextColor, multiTextColor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Both the back text and the toolbar navigation icon call onBackPressed, which finishes
     * without a result; only Done sets RESULT_OK.
     */
    public void toolbarAddText(final Activity activity, String Title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView back = toolbar.findViewById(R.id.tvBack);
        TextView title = toolbar.findViewById(R.id.tvTitle);
        TextView done = toolbar.findViewById(R.id.tvDone);
        title.setText(Title);
        // Back text click goes through onBackPressed, the same as the system back button.
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // Done saves the sticker on one of two paths depending on whether a shared interstitial is
        // ready.
        done.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The ad object is a static on SplashActivity shared across screens, so it may be
                // null or not yet loaded when this runs.
                if (SplashActivity.googleInterstitialAd != null && SplashActivity.googleInterstitialAd.isLoaded()) {
                    // When an ad is ready, saving waits for the ad to close, so the result is set
                    // only after the user dismisses it.
                    SplashActivity.googleInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Starts loading the next ad before leaving, so a later screen can
                            // show it.
                            SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                            // Millisecond timestamp gives each sticker its own name, such as
                            // 1700000000000.png inside the .Sticker directory.
                            String fileName = System.currentTimeMillis() + ".png";
                            stickerFile = new File(Methods.getDirectory(".Sticker") + fileName);

                            Intent intent = new Intent();
                            // getTextBitmap writes the PNG to stickerFile and returns its path, so
                            // stickerFile must be assigned on the line above first.
                            intent.putExtra("stickerPath", getTextBitmap());
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        // If a load fails, the shared ad immediately requests another.
                        @Override
                        public void onAdFailedToLoad(int i) {
                            // Retry happens inside the listener, so it lasts as long as this
                            // listener stays attached to the shared ad.
                            SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLoaded() {
                            Log.e("onAdLoaded: ", "Admopb ad ;load");
                        }

                        @Override
                        public void onAdClicked() {

                        }
                    });
                    // show() comes after setAdListener so onAdClosed is this screen's listener.
                    SplashActivity.googleInterstitialAd.show();
                } else {
                    // Without a ready ad, a new interstitial replaces the shared one and starts
                    // loading, and the sticker is saved without waiting.
                    SplashActivity.googleInterstitialAd = new InterstitialAd(AddTextActivity.this);
                    SplashActivity.googleInterstitialAd.setAdUnitId(Glob.google_full);
                    SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());

                    // Same save-and-return steps as in onAdClosed, run at once.
                    String fileName = System.currentTimeMillis() + ".png";
                    stickerFile = new File(Methods.getDirectory(".Sticker") + fileName);
                    Intent intent = new Intent();
                    // The caller reads the saved file path from the "stickerPath" extra.
                    intent.putExtra("stickerPath", getTextBitmap());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Formatting buttons call resetLayouts first, so only one of the font, colour and style panels
     * is visible at a time.
     */
    OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == inputKet) {
                openEditTextFonts();
            } else if (view == btn_font) {
                resetLayouts();
                fontLayout.setVisibility(View.VISIBLE);
            } else if (view == btn_textColor) {
                resetLayouts();
                colorLayout.setVisibility(View.VISIBLE);
                // Opening the colour panel marks the single-colour button as selected, but
                // singleColorMode keeps its earlier value.
                btn_singleColor_seleted.setVisibility(View.VISIBLE);
            } else if (view == btn_textStyle) {
                resetLayouts();
                textStyleLayout.setVisibility(View.VISIBLE);
            } else if (view == btn_normal_bold_font) {
                showFontStyleDialog();
            } else if (view == btn_singleColor) {
                // Choosing single mode makes the next colour pick replace the first gradient
                // colour, and swaps both buttons' images to show the selection.
                btn_singleColor_seleted.setVisibility(View.VISIBLE);
                btn_multiColor_seleted.setVisibility(View.GONE);
                singleColorMode=true;
                btn_singleColor.setImageResource(R.drawable.btn_color1_hover);
                btn_multiColor.setImageResource(R.drawable.btn_color2);
            } else if (view == btn_multiColor) {
                btn_multiColor_seleted.setVisibility(View.VISIBLE);
                btn_singleColor_seleted.setVisibility(View.GONE);
                // Multi mode routes the next colour pick to the second colour; the fill only
                // blends if the checkbox is also checked.
                singleColorMode=false;
                btn_singleColor.setImageResource(R.drawable.btn_color1);
                btn_multiColor.setImageResource(R.drawable.btn_color2_hover);

            }
        }
    };

    /**
     * Each SeekBar progress value is mapped to a style value and applied to the TextView straight
     * away.
     */
    SeekBar.OnSeekBarChangeListener monSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            switch (seekBar.getId()) {
                case R.id.seekBar:
                    // Progress is used directly as the size in sp, so progress 0 gives size 0.
                    textSize = i;
                    textView.setTextSize(textSize);
                    break;
                case R.id.shadwoXYSeekBar:
                    // Integer division then shift: progress 0 gives -10, 50 gives 0, 100 gives 10,
                    // and 52 gives 0 as well, since 52/5 is 10.
                    shadowOffset = (i / 5) - 10;
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.invalidate();
                    break;
                case R.id.shadowRadiosSeekBar:
                    // Progress 23 gives radius 4 (23/5 with integer division); values below 5 give
                    // radius 0.
                    shadowRadius = i / 5;
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.invalidate();
                    break;
                case R.id.textOpacitySeekBar:
                    try {
                        // Progress is read as a percentage, so 75 gives alpha 0.75.
                        textView.setAlpha(i / (float) (100));
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Checked switches to the two-colour gradient; unchecked draws the first colour at both ends,
     * giving a solid fill.
     */
    OnClickListener mOnColorCheckBoxClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (((CheckBox) view).isChecked()) {
                useSingleColorGradient = false;
                applyTextGradient(singleTextColor, multiTextColor);
            } else {
                useSingleColorGradient = true;
                applyTextGradient(singleTextColor, singleTextColor);
            }
        }
    };
    /**
     * Clears every font's flag, marks the tapped one and refills the adapter so the gallery
     * highlights only that font.
     */
    AdapterView.OnItemClickListener mOnFontItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> adapterView, View view, int i,
                                long l) {
            // Resetting every flag first keeps exactly one font marked.
            for (int j = 0; j < font_data.size(); j++) {
                font_data.get(j).isSelected = false;
            }
            font_data.get(i).isSelected = true;
            fontAdapter.addAll(font_data);

            // Loads the tapped entry's asset path into a new Typeface; this replaces any bold or
            // italic set through the style dialog.
            fontTypeface = Typeface.createFromAsset(activity.getAssets(), fontAdapter.getItem(i).font);
            textView.setTypeface(fontTypeface);
        }
    };

    /**
     * A colour tap updates whichever colour singleColorMode points at, redraws the fill and
     * retints the two mode buttons.
     */
    AdapterView.OnItemClickListener mOnColorItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> adapterView, View view, int i,
                                long l) {

            Log.i("check", "in textcolor text" + i);

            // Same one-selected rule as the font gallery, applied to color_data.
            for (int j = 0; j < color_data.size(); j++) {
                color_data.get(j).isSelected = false;
            }
            color_data.get(i).isSelected = true;
            colorAdapter.addAll(color_data);
            // For example, in multi mode tapping entry 4 changes only multiTextColor;
            // singleTextColor stays as it was.
            if (singleColorMode) {
                singleTextColor = colorAdapter.getItem(i).color;
            } else {
                multiTextColor = colorAdapter.getItem(i).color;
            }
            // The fill is redrawn with both current colours whichever one changed, so the checkbox
            // setting is kept.
            if (useSingleColorGradient) {
                applyTextGradient(singleTextColor, singleTextColor);
            } else {
                applyTextGradient(singleTextColor, multiTextColor);
            }

            // A colour string that does not parse leaves the button tint unchanged and no error is
            // shown.
            try {
                btn_singleColor.setColorFilter(Color.parseColor(singleTextColor));
                btn_multiColor.setColorFilter(Color.parseColor(multiTextColor));
            } catch (Exception e) {
            }
        }
    };

    /**
     * Declared after the listeners, but instance initializers run before onCreate, so the lists
     * exist before any handler fires.
     */
    ArrayList<FontModel> font_data = new ArrayList<>();
    ArrayList<ColorModel> color_data = new ArrayList<>();

    /**
     * Sets the shadow colour using the current radius and offset, and also replaces the fill with
     * solid first colour.
     */
    AdapterView.OnItemClickListener mOnShadowColorItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> adapterView, View view, int i,
                                long l) {
            // Selection flags are reset on the shared color_data, the same list the text colour
            // handler marks.
            for (int j = 0; j < color_data.size(); j++) {
                color_data.get(j).isSelected = false;
            }
            color_data.get(i).isSelected = true;
            shadowcolorAdapter.addAll(color_data);
            shadowColor = shadowcolorAdapter.getItem(i).color;
            // Clearing the shader removes any gradient; a later colour pick or checkbox tap
            // restores it.
            textView.getPaint().setShader(null);
            textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
            // Text colour shows only when no shader is set, so the first colour is applied here
            // after the shader is removed.
            textView.setTextColor(Color.parseColor(singleTextColor));
            textView.invalidate();
        }
    };

    /**
     * Sets a vertical LinearGradient on the TextView's paint from startColor to endColor; passing
     * the same colour twice gives a solid fill.
     */
    public void applyTextGradient(String startColor, String endColor) {
        // With textSize 30 the gradient runs from y 30 to y 60; CLAMP paints pixels above 30 in
        // the start colour and below 60 in the end colour.
        textView.getPaint().setShader(new LinearGradient(0, textSize * 1, 0, textSize * 2, new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}, new float[]{0, 1}, Shader.TileMode.CLAMP));
        // Stroke width only shows when the paint style draws a stroke.
        textView.getPaint().setStrokeWidth(5);
        textView.invalidate();
    }

    /**
     * Closes and forgets any open dialog so that opening a new one never leaves an earlier one on
     * screen; errors are ignored.
     */
    private void dismissAlertDialog() {
        try {
            if (materialDialog != null) {
                if (materialDialog.isShowing())
                    materialDialog.dismiss();
                // cancel() runs even when the dialog is not showing, then the reference is
                // cleared.
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Picks a Holo light dialog theme on API level 11 and above, and a plain light theme below it.
     */
    public ContextThemeWrapper GetDialogContext(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return new ContextThemeWrapper(act, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        else
            return new ContextThemeWrapper(act, android.R.style.Theme_Light_NoTitleBar);
    }

    /**
     * Opens a text-entry dialog filled with the current text; OK copies the edited text into the
     * preview.
     */
    private void openEditTextFonts() {
        try {
            // Any earlier dialog is closed first so materialDialog refers only to this one.
            dismissAlertDialog();
            final AlertDialog.Builder builder = new AlertDialog.Builder(GetDialogContext(activity));
            builder.setTitle("Enter Text");
            // Not cancelable, so only OK or Cancel closes the dialog; back and outside taps do
            // nothing.
            builder.setCancelable(false);
            final EditText editText = new EditText(activity);
            editText.setHint("Enter Your Text");
            editText.setTextColor(getResources().getColor(R.color.colorAccent));
            // Pre-filled with the current text so the user edits it rather than retyping.
            editText.setText(textView.getText().toString());
            // Plain text class: single line, with no special keyboard.
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(editText);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // An empty entry is accepted and blanks the preview text.
                        String text = editText.getText().toString();
                        try {
                            textView.setText(text);
                        } catch (Exception e) {
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Cancel only closes the dialog; the preview text is unchanged.
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // Kept in materialDialog so the next dialog can close this one.
            materialDialog = builder.create();
            materialDialog.show();


        } catch (Exception e) {
        }
    }

    /**
     * Single-choice list of font styles with the current one checked; a tap applies it and closes
     * the dialog.
     */
    private void showFontStyleDialog() {
        try {
            dismissAlertDialog();
            final AlertDialog.Builder builder = new AlertDialog.Builder(GetDialogContext(activity));
            builder.setTitle("Font Style");
            // currentStyle is the preselected row, so the dialog reopens on the last style chosen.
            builder.setSingleChoiceItems(R.array.FontStyle, currentStyle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Rows 1 to 3 use setTypeface with a style flag on the current typeface, which
                    // adds bold or italic to the chosen font.
                    if (which == 3) {
                        currentStyle = 3;
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                        textView.invalidate();
                    } else if (which == 2) {
                        currentStyle = 2;
                        textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                        textView.invalidate();
                    } else if (which == 1) {
                        currentStyle = 1;
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        textView.invalidate();
                    } else {
                        currentStyle = 0;
                        // Normal is built with Typeface.create on the current typeface using the
                        // NORMAL style.
                        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
                        textView.invalidate();
                    }

                    // Closes the dialog right after one choice, so the user does not need a
                    // confirm button.
                    dismissAlertDialog();
                }
            });

            materialDialog = builder.create();
            materialDialog.show();


        } catch (Exception e) {
        }
    }

    /**
     * Lays out the text container at its measured size, takes its drawing cache as a bitmap,
     * writes it as a full-quality PNG to stickerFile and returns that file's path.
     */
    private String getTextBitmap() {
        textviewLayout.setVisibility(View.GONE);
        textviewLayout.setDrawingCacheEnabled(true);
        // Layout uses the size already measured on screen, so the capture matches the displayed
        // container.
        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());

        // The bitmap comes from the view's drawing cache, enabled on the line before.
        Bitmap bm = textviewLayout.getDrawingCache(true);
        FileOutputStream fo;
        try {
            // stickerFile must be set before this call; its parent directory comes from
            // Methods.getDirectory.
            fo = new FileOutputStream(stickerFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fo);
            fo.close();
        } catch (IOException e) {
        }

        // The absolute path is the value the caller receives under "stickerPath".
        return stickerFile.getAbsolutePath();
    }

    /**
     * Scans the given file into the media store and then deletes the media entry that the scan
     * returns.
     */
    public void refreshdeleteGallery(final File imageFiles) {
        try {
            // The null MIME-type argument lets the scanner work out the type from the file.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{imageFiles.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        // Called when the scan finishes, possibly on a thread other than the UI
                        // thread.
                        public void onScanCompleted(String path, Uri uri) {
                            // A null URI means the scan created no media entry, so there is
                            // nothing to delete.
                            if (uri != null) {
                                try {
                                    // Removes the media entry at that URI, then sends
                                    // ACTION_MEDIA_MOUNTED with it; errors are ignored.
                                    getApplicationContext().getContentResolver()
                                            .delete(uri, null, null);
                                    getApplicationContext()
                                            .sendBroadcast(
                                                    new Intent(
                                                            Intent.ACTION_MEDIA_MOUNTED,
                                                            uri));
                                } catch (Exception e) {
                                }

                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Same drawing-cache capture as getTextBitmap, but it leaves the container visible and returns
     * the bitmap without saving it.
     */
    private Bitmap getTextDrawingBitmap() {
        textviewLayout.setDrawingCacheEnabled(true);
        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());
        return textviewLayout.getDrawingCache(true);
    }

    /**
     * Hides all three tool panels; the calling button then shows the one it opens.
     */
    private void resetLayouts() {
        colorLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
        textStyleLayout.setVisibility(View.GONE);
    }

}
