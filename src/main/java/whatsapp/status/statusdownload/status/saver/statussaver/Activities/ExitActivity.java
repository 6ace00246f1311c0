/*
 * Shows the exit screen with two ad slots, each covered by a shimmer placeholder while it loads.
 * onCreate binds the views into public fields that the listeners in app.ui.exit read and change,
 * starts both shimmers, requests the ads library's initialization and has loadAd place a new
 * adaptive banner in each container. The listener given to loadAd decides what the screen shows
 * once that load ends.
 */
package whatsapp.status.statusdownload.status.saver.statussaver.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.ui.exit.ExitNativeAdListener;
import app.ui.exit.ExitAdInitListener;
import app.ui.exit.ExitBannerAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ExitActivity extends AppCompatActivity {

    /**
     * Public because the ad listeners switch these views from outside the activity.
     */
    public FrameLayout bannerContainer;
    public ShimmerFrameLayout adLoaderShimmer;
    public FrameLayout nativeAdContainer;
    public ImageView noAdImageView;
    public ShimmerFrameLayout nativeAdLoaderShimmer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        bannerContainer = findViewById(R.id.ad_view_container);
        adLoaderShimmer = findViewById(R.id.ad_loader);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        noAdImageView = findViewById(R.id.no_ad_image);
        nativeAdLoaderShimmer = findViewById(R.id.native_ad_loader);
        adLoaderShimmer.startShimmer();
        nativeAdLoaderShimmer.startShimmer();

        // Initialization is only requested here; the two loads below start without waiting for its
        // callback.
        MobileAds.initialize(this, new ExitAdInitListener(this));
        loadAd(bannerContainer, new ExitBannerAdListener(this));
        loadAd(nativeAdContainer, new ExitNativeAdListener(this));
    }

    public final void loadAd(FrameLayout container, AdListener listener) {
        AdView adView = new AdView(this);
        // Both containers get the same bannerAd unit.
        adView.setAdUnitId(getString(R.string.bannerAd));
        container.addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The width in dp is pixels over density: 1080 px at density 3.0 gives 360, the width the
        // adaptive size is computed for.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(listener);
    }
}
