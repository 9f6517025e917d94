// Stand-in for the Facebook Audience Network Ad type: the ads SDK is not part of this build.
package com.facebook.ads;

public interface Ad {
}
