/*
 * Serves as the completion callback ExitActivity passes to MobileAds.initialize; it keeps the
 * activity but does nothing on completion, as the activity starts its ad loads without waiting.
 */
package app.ui.exit;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class ExitAdInitListener implements OnInitializationCompleteListener {
    public final ExitActivity activity;

    public ExitAdInitListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Nothing to do here
    }
}
