/*
 * Shows a Facebook Audience Network native ad inside a given NativeAdLayout. One static NativeAd
 * is shared across calls: if it has already loaded it is inflated at once; otherwise a new ad is
 * created and its listener inflates it only when the callback belongs to the current ad. Inflation
 * builds the native_main layout, places the ad choices view, fills the text fields and registers
 * the title and call-to-action button as the clickable views.
 */
package teldevio.mbit.lyricsvideostatus.CommonClass;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import teldevio.mbit.lyricsvideostatus.R;

public class FacebookAds {
    /**
     * Static, so a loaded ad is reused by the next caller instead of a new request.
     */
    static NativeAd nativeAd;
    public static void loadFBNativeads(Activity activity, NativeAdLayout nativeAdLayout){
        if(nativeAd!=null && nativeAd.isAdLoaded()){
            inflateAd(activity,nativeAd,nativeAdLayout);
        }else {
            // Instantiate a NativeAd object.
            nativeAd = new NativeAd(activity, Glob.facebook_native);

            // Captures activity and nativeAdLayout from this call, so a later load fills the
            // container passed here.
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                // A failed load leaves the container untouched.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A newer call replaces the static field, so an earlier request's callback
                    // fails this check.
                    if (nativeAd == null || nativeAd != ad) {
                        // Ignore callbacks for an ad that is no longer the current one
                        return;
                    }
                    // Inflate Native Ad into Container
                    inflateAd(activity,nativeAd,nativeAdLayout);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };

            // Request an ad
            nativeAd.setAdListener(nativeAdListener);
            nativeAd.loadAd();
        }

    }

    private static void inflateAd(Activity activity, NativeAd nativeAd, NativeAdLayout adContainer) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);

        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_main, adContainer, false);
        // The new view is added alongside any children the container already holds.
        adContainer.addView(adView);

        // Looked up in the whole activity, not in adView; if the id is absent the resulting
        // exception is caught below and the ad still shows without the choices view.
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adContainer);
        try {
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }catch (Exception e){
            e.printStackTrace();
        }


        // Object references
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and button take clicks; media and icon are passed separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
