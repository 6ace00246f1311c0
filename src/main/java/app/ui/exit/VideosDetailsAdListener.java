/*
 * Hides the details screen's loading shimmer and stops it once the ad load ends, whether it
 * succeeds or fails; unlike the exit listener, it changes no other views.
 */
package app.ui.exit;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Videos_Detials;

public class VideosDetailsAdListener extends AdListener {
    public final Videos_Detials activity;

    public VideosDetailsAdListener(Videos_Detials activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.shimmerLayout.setVisibility(View.GONE);
        activity.shimmerLayout.stopShimmer();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        // Failure gets the same cleanup, so the shimmer does not keep animating when no ad
        // arrives.
        activity.shimmerLayout.setVisibility(View.GONE);
        activity.shimmerLayout.stopShimmer();
    }
}
