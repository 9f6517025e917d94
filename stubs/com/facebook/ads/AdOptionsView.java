// Stand-in for the Facebook Audience Network AdOptionsView: a plain empty view in place of the
// AdChoices button.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
