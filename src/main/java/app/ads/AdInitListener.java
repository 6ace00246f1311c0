package app.ads;

import android.content.Context;

import e.d.b.b.a.w.b_2;
import e.d.b.b.a.w.c_2;

public class AdInitListener implements c_2 {
    public final AdManager adManager;
    public final Context context;

    public AdInitListener(AdManager adManager, Context context) {
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public void a(b_2 initializationStatus) {

        if(adManager.interstitialAd == null) {
            adManager.loadInterstitial(context);
        }
    }
}
