package app.saver.images;

import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final SavedFragment activity;

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public TabSelectListener(SavedFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            this.activity.views.viewPager.setCurrentItem(tab.getPosition(), true);
        } catch (Exception e) {
        }
    }
}
