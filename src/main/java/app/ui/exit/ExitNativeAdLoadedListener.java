/*
 * Keeps a reference to ExitActivity for use as the ads library's callback when a native ad has
 * loaded.
 */
package app.ui.exit;

import com.google.android.gms.ads.nativead.NativeAd;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class ExitNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final ExitActivity activity;

    public ExitNativeAdLoadedListener(ExitActivity activity) {
        this.activity = activity;
    }
}
