package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;

import app.storage.AnalyticsLogger;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class TabSelectedListener implements TabLayout.d_2 {
    public final MainActivity activity;

    public TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        try {
            this.activity.ui.viewPager.w(tab.d, true);
        } catch (Exception e) {
        }
        MainActivity mainActivity;
        String str;

        switch (tab.d) {
            case 0:
                mainActivity = this.activity;
                str = "main_menue_photos";
                break;
            case 1:
                mainActivity = this.activity;
                str = "main_menue_videos";
                break;
            case 2:
                mainActivity = this.activity;
                str = "main_menue_saved";
                break;
            default:
                return;
        }
        AnalyticsLogger.logSelectContent(mainActivity, str);
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }

}
