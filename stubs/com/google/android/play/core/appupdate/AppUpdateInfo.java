// Stand-in for Play in-app update (an app-store service, not rebuilt here): update information.
// No update type is allowed, as no update flow can be had here.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    public final int availability;

    public AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        return false;
    }
}
