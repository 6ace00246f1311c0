/*
 * Switches the exit screen between its native ad and a fallback image, depending on how the ad
 * load ends; both outcomes hide the loading shimmer and stop it.
 */
package app.ui.exit;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class ExitNativeAdListener extends AdListener {
    public final ExitActivity activity;

    public ExitNativeAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.noAdImageView.setVisibility(View.GONE);
        activity.nativeAdLoaderShimmer.setVisibility(View.GONE);
        activity.nativeAdLoaderShimmer.stopShimmer();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        // On failure the ad container is hidden and the placeholder image is shown, so the slot
        // shows the image rather than an empty container.
        activity.nativeAdContainer.setVisibility(View.GONE);
        activity.nativeAdLoaderShimmer.setVisibility(View.GONE);
        activity.nativeAdLoaderShimmer.stopShimmer();
        activity.noAdImageView.setVisibility(View.VISIBLE);
    }
}
