/*
 * Keeps one interstitial ad for the app and controls when it is shown. loadInterstitial records a
 * loaded ad in interstitialAd and sets the adLoaded and adLoading flags. showAd skips ads for
 * purchased users, reports failure when no ad is held, or shows a progress dialog and then the ad.
 * fullScreenCallback, attached to each loaded ad, clears that state and passes outcomes to the
 * stored AdCallback.
 */
package app.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import app.storage.AppPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import whatsapp.status.statusdownload.status.AppClass;
import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Splash_Act;

public class AdManager {


    public static AdManager instance;
    public InterstitialAd interstitialAd;

    /**
     * True from a successful load until the ad is dismissed or fails to show; it stays set after
     * interstitialAd is cleared on display.
     */
    public boolean adLoaded = false;
    /**
     * Keeps showAd from starting a second load while one is pending.
     */
    public boolean adLoading = false;

    public AdCallback callback;

    public Handler handler;
    public Runnable delayedTask;
    public ProgressDialog progressDialog;
    public AppPreferences appPreferences;
    public ActivityCallback activityCallback;

    public AdManager() {
    }



    public static AdManager getInstance() {
        if(instance == null)
            instance = new AdManager();
        return instance;
    }

    public void showAd(AppCompatActivity activity, AdCallback callback){
        ProgressDialog pdialog = progressDialog;
        // A dialog still on screen means an earlier call has a show pending; this call returns
        // without calling its own callback.
        if(pdialog != null){
            if(pdialog.isShowing()) {
                return;
            }
        }
        // set only here, so a call while an ad is on its way leaves the waiting caller's callback
        this.callback = callback;

        if(appPreferences == null)
            appPreferences = AppPreferences.getInstance(activity);

        // Purchased users get onAdClosed immediately, the same signal a dismissed ad gives.
        if(AppPreferences.preferences.getBoolean("setAppPurchased", false)){
            callback.onAdClosed();
            return;
        }

        // The caller gets onAdFailed at once and does not wait for the load started here.
        if(interstitialAd == null){
            callback.onAdFailed();
            if(!adLoading) {
                loadInterstitial(activity);
            }
        }else{
            if(adLoaded) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Ad is Loading ....");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                if(activity != null)
                    progressDialog.show();

                handler = new Handler();
                delayedTask = new Runnable() {
                    @Override
                    public void run() {
                        if(progressDialog != null)
                            progressDialog.dismiss();
                        if(activity != null)
                            interstitialAd.show(activity);
                    }
                };
                // After 600 ms the runnable closes the dialog and shows the ad; until then,
                // further showAd calls return early.
                handler.postDelayed(delayedTask, 600);
            }else{
                callback.onAdFailed();
            }
        }

    }


    public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            interstitialAd = null;
            adLoaded = false;

            if(callback != null) {
                callback.onAdClosed();
            }

            // Reloads with AppClass.instance as the context; the activity given to showAd is not
            // stored anywhere here.
            loadInterstitial(AppClass.instance);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // No new load starts here; the next showAd finds interstitialAd null and starts one.
            interstitialAd = null;
            adLoaded = false;

            if(callback != null) {
                callback.onAdFailed();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // A showAd call made while this ad is on screen reports failure and starts a load if
            // none is pending.
            interstitialAd = null;
            if(callback != null) {
                callback.onAdShown();
            }
        }
    };



    public final void loadInterstitial(Context context) {
        adLoading = true;
        AdRequest request = new AdRequest.Builder().build();

        InterstitialAd.load(context, context.getString(R.string.intrestialAd), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                adLoading = false;
                // Reports the load result to a registered splash screen; any non-null
                // activityCallback must be a Splash_Act for this cast.
                if(activityCallback != null) {
                    ((Splash_Act) activityCallback).onAdLoaded(false);
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
                adLoaded = true;
                adLoading = false;
                // attach the full-screen callback to the loaded ad
                loadedAd.setFullScreenContentCallback(fullScreenCallback);
                if(activityCallback != null) {
                    ((Splash_Act) activityCallback).onAdLoaded(true);
                }
            }
        });
    }
}
