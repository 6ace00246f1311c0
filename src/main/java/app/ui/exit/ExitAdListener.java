package app.ui.exit;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class ExitAdListener extends AdListener {
    public final ExitActivity activity;

    public ExitAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.noAdImageView.setVisibility(View.GONE);
        activity.adLoaderShimmer1.setVisibility(View.GONE);
        activity.adLoaderShimmer1.stopShimmer();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        activity.nativeAdContainer.setVisibility(View.GONE);
        activity.adLoaderShimmer1.setVisibility(View.GONE);
        activity.adLoaderShimmer1.stopShimmer();
        activity.noAdImageView.setVisibility(View.VISIBLE);
    }
}
