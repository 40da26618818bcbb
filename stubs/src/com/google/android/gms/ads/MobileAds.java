// Stand-in for com.google.android.gms.ads.MobileAds (play-services-ads, not served): the ads SDK
// is started with the app id; this stand-in serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static volatile String applicationId;

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
