/*
 * Starts loading the interstitial kept in a static field for other screens, then opens the home
 * screen at once without waiting for the ad.
 */
package teldevio.mbit.lyricsvideostatus.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.CommonClass.Glob;
import teldevio.mbit.lyricsvideostatus.CommonClass.ImageSelectionType;

/**
 * Launcher: starts loading the shared interstitial, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    public static InterstitialAd googleInterstitialAd;
    /**
     * Mode and selection read by the photo picker. As statics they live for the whole process and
     * are shared across screens.
     */
    public static ImageSelectionType imageSelectionType = ImageSelectionType.MULTIPLE;
    public static ArrayList<String> listSelectedImage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googleInterstitialAd = new InterstitialAd(this);
        googleInterstitialAd.setAdUnitId(Glob.google_full);
        googleInterstitialAd.loadAd(new AdRequest.Builder().build());

        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back on the home screen leaves the
        // app.
        finish();
    }
}
