/*
 * Hides the activity's adLoader shimmer placeholder and stops its animation once the banner
 * request ends.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class BannerAdListener extends AdListener {
    public final MainActivity activity;

    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        this.activity.adLoader.setVisibility(View.GONE);
        this.activity.adLoader.stopShimmer();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load ends the same way as a successful one, so the placeholder never stays
        // visible after the request completes; nothing is retried here.
        this.activity.adLoader.setVisibility(View.GONE);
        this.activity.adLoader.stopShimmer();
    }
}
