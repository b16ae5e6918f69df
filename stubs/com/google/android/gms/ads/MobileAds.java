// Stand-in for the ad service (not served by this build's registry): there is no ad network
// here, so this only lets the app's calls run.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
