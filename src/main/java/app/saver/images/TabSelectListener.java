/*
 * Moves SavedFragment's ViewPager to the tapped tab with a smooth scroll; PageChangeListener does
 * the reverse when the page is swiped.
 */
package app.saver.images;

import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final SavedFragment fragment;

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public TabSelectListener(SavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A failure here, for example views not yet built, is swallowed, and the pager simply
        // stays where it is.
        try {
            this.fragment.views.viewPager.setCurrentItem(tab.getPosition(), true);
        } catch (Exception e) {
        }
    }
}
