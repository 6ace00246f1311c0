package app.ui.exit;

import com.google.android.gms.ads.nativead.NativeAd;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class ExitActivityHolder implements NativeAd.OnNativeAdLoadedListener {
    public final ExitActivity activity;

    public ExitActivityHolder(ExitActivity activity) {
        this.activity = activity;
    }
}
