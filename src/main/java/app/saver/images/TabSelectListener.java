package app.saver.images;

import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.d_2 {
    public final SavedFragment activity;

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }

    public TabSelectListener(SavedFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        try {
            this.activity.views.pager.w(tab.d, true);
        } catch (Exception e) {
        }
    }
}
