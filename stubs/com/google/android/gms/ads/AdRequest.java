// Stand-in for the Google Mobile Ads AdRequest: an empty request made by AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code the stand-in ads report for every load: no ad available. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
