// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): an
// interstitial whose load fetches nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public final String placementId;
    public boolean loadRequested;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        loadRequested = true;
    }

    public static class InterstitialLoadAdConfig {
    }

    public static class InterstitialLoadConfigBuilder {
        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }
}
