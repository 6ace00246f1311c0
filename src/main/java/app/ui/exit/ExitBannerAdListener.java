/*
 * Reacts to the end of an ad load that ExitActivity.loadAd starts by switching views the activity
 * exposes publicly: success reveals the banner container, and both outcomes hide and stop the
 * loading shimmer.
 */
package app.ui.exit;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class ExitBannerAdListener extends AdListener {
    public final ExitActivity activity;

    public ExitBannerAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Only success makes the banner container visible; on failure it keeps whatever visibility
        // the layout gave it.
        activity.bannerContainer.setVisibility(View.VISIBLE);
        activity.adLoaderShimmer.setVisibility(View.GONE);
        activity.adLoaderShimmer.stopShimmer();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        activity.adLoaderShimmer.setVisibility(View.GONE);
        activity.adLoaderShimmer.stopShimmer();
    }
}
