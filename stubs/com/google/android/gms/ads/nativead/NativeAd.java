// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a native ad and its
// loaded listener.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
    }
}
