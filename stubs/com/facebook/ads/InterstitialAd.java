// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): an
// interstitial whose load fetches nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
    }

    public static class InterstitialLoadAdConfig {
    }

    public static class InterstitialLoadConfigBuilder {
        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }
}
