// Stand-in for the ad service: a request that carries nothing, as no ad is ever served here.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
