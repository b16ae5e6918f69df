// Stand-in for the ad service: the error a banner reports, since no ad ever loads here.
package com.google.android.gms.ads;

public class LoadAdError {
}
