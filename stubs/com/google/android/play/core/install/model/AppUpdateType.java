// Stand-in for Play in-app update (an app-store service, not rebuilt here): the update types.
package com.google.android.play.core.install.model;

public class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
