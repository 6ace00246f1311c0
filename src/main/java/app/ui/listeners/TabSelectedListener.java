/*
 * Moves the ViewPager to each tapped tab and logs an analytics event for the first three tabs,
 * working with TabPageChangeListener to keep tabs and pages in sync in both directions.
 */
package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;

import app.storage.AnalyticsLogger;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // Smooth-scrolls to the tapped page; any failure is swallowed, so the analytics step
            // below still runs.
            this.activity.ui.viewPager.setCurrentItem(tab.getPosition(), true);
        } catch (Exception e) {
        }
        String eventName;

        switch (tab.getPosition()) {
            case 0:
                eventName = "main_menue_photos";
                break;
            case 1:
                eventName = "main_menue_videos";
                break;
            case 2:
                eventName = "main_menue_saved";
                break;
            // Any position other than 0, 1 or 2, such as a fourth tab, returns early and logs no
            // event.
            default:
                return;
        }
        AnalyticsLogger.logSelectContent(this.activity, eventName);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
