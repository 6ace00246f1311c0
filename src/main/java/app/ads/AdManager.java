package app.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import app.storage.AppPreferences;

import androidx.appcompat.app.AppCompatActivity;
import c.b0.z;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import e.d.b.b.a.e_2;
import e.d.b.b.a.k;
import e.d.b.b.a.l;
import e.d.b.b.e.a.as;
import e.d.b.b.e.a.hr;
import e.d.b.b.e.a.n30;

import whatsapp.status.statusdownload.status.AppClass;
import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Splash_Act;

public class AdManager {


    public static AdManager instance;
    public e.d.b.b.a.y.a interstitialAd;

    public boolean adLoaded = false;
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
        if(pdialog != null){
            if(pdialog.isShowing()) {
                return;
            }
        }
        // set only here, so a call while an ad is on its way leaves the waiting caller's callback
        this.callback = callback;

        if(appPreferences == null)
            appPreferences = AppPreferences.getInstance(activity);

        if(AppPreferences.preferences.getBoolean("setAppPurchased", false)){
            callback.onAdClosed();
            return;
        }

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
                            interstitialAd.b(activity);
                    }
                };
                handler.postDelayed(delayedTask, 600);
            }else{
                callback.onAdFailed();
            }
        }

    }


    public final k adListener = new k() {

        @Override
        public void a() {
            interstitialAd = null;
            adLoaded = false;

            if(callback != null) {
                callback.onAdClosed();
            }

            loadInterstitial(AppClass.instance);
        }

        @Override
        public void b(e.d.b.b.a.a adError) {
            interstitialAd = null;
            adLoaded = false;

            if(callback != null) {
                callback.onAdFailed();
            }
        }

        @Override
        public void c() {
            interstitialAd = null;
            if(callback != null) {
                callback.onAdLeftApp();
            }
        }
    };



    public final void loadInterstitial(Context context) {
        adLoading = true;
        e_2 request = new e_2(new e_2.a());

        e.d.b.b.a.y.a.a(context, context.getString(R.string.intrestialAd), request, new e.d.b.b.a.y.b_2() {
            @Override
            public void a(l loadAdError) {
                interstitialAd = null;
                adLoading = false;
                if(activityCallback != null) {
                    ((Splash_Act) activityCallback).onAdLoaded(false);
                }
            }

            @Override
            public void b(Object ad) {
                e.d.b.b.a.y.a loadedAd = (e.d.b.b.a.y.a) ad;
                interstitialAd = loadedAd;
                adLoaded = true;
                adLoading = false;
                // attach the full-screen callback to the loaded ad
                n30 adImpl = (n30) loadedAd;
                try {
                    as adService = adImpl.c_4;
                    if(adService != null) {
                        adService.O0(new hr(adListener));
                    }
                } catch (RemoteException e) {
                    z.g2("#007 Could not call remote method.", e);
                }
                if(activityCallback != null) {
                    ((Splash_Act) activityCallback).onAdLoaded(true);
                }
            }
        });
    }
}
