/*
 * Once the mobile ads SDK finishes initializing, this starts an interstitial load through
 * AdManager unless it already holds an ad; the status argument is ignored.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener implements OnInitializationCompleteListener {
    public final AdManager adManager;
    public final Context context;

    public AdInitListener(AdManager adManager, Context context) {
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

        if(adManager.interstitialAd == null) {
            adManager.loadInterstitial(context);
        }
    }
}
