// Stand-in for Play in-app update (an app-store service, not rebuilt here): makes the update
// manager for a context.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
