// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the listener told
// when initialization is complete.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
