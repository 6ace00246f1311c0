package whatsapp.status.statusdownload.status;

import android.app.Application;

public class AppClass extends Application {

    // The application context that AdManager reloads interstitials with
    public static AppClass instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
