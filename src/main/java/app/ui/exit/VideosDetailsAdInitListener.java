/*
 * Acts as the completion callback for the ads library's initialization on the Videos_Detials
 * screen; it stores that activity but takes no action when initialization finishes.
 */
package app.ui.exit;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Videos_Detials;

public class VideosDetailsAdInitListener implements OnInitializationCompleteListener {
    public final Videos_Detials activity;

    public VideosDetailsAdInitListener(Videos_Detials activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
