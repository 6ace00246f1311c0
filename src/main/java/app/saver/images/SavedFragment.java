/*
 * Hosts a two-page pager of saved images and saved videos, built the first time the view is
 * created. onCreateView inflates the layout, fills the parallel fragments and titles lists, and
 * gives them to SavedPagerAdapter, which reads them back by position. Tabs 0 and 1 get custom
 * views, and the tab and page listeners receive this fragment so they can reach its shared views.
 */
package app.saver.images;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import java.util.ArrayList;
import java.util.List;

public class SavedFragment extends Fragment {
    public View rootView;
    public Views views;
    public Context context;
    /**
     * Parallel to titles: the page at each index is shown under the title at the same index.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public class SavedPagerAdapter extends FragmentPagerAdapter
    {

        @Override
        public int getCount()
        {
            // Page count follows fragments, so titles must stay index-aligned with it for
            // getPageTitle.
            return SavedFragment.this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return SavedFragment.this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position)
        {
            return SavedFragment.this.fragments.get(position);
        }

        public SavedPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }
    }

    public class Views {
        public ViewPager viewPager;
        public SavedPagerAdapter pagerAdapter;
        public TabLayout tabLayout;

        public Views() {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is kept across calls; rebuilding it would add both pages to the lists again,
        // doubling the adapter's count.
        if (rootView == null) {
            views = new Views();
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_saved, container, false);
            views.viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            // Uses the child manager because the pages are nested inside this fragment.
            views.pagerAdapter = new SavedPagerAdapter(getChildFragmentManager());
            fragments.add(new SavedImagesFragment());
            titles.add("Images");

            fragments.add(new SavedVideosFragment());
            titles.add("Videos");

            // Set after both pages are added, so the adapter reports a count of 2.
            views.viewPager.setAdapter(views.pagerAdapter);
            views.tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
            // Only positions 0 and 1 get custom views; further tabs and null tabs are left
            // unchanged.
            for (int i = 0; i < views.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = views.tabLayout.getTabAt(i);
                if (i == 0) {
                    if (tab != null) {
                        tab.setCustomView(R.layout.custom_tab_view);
                    }
                } else if (i == 1 && tab != null) {
                    tab.setCustomView(R.layout.custom_saved_videos);
                }
            }
            // Register the tab listener only once
            TabSelectListener tabSelectedListener = new TabSelectListener(this);
            views.tabLayout.addOnTabSelectedListener(tabSelectedListener);
            views.viewPager.addOnPageChangeListener(new PageChangeListener(this));
        }
        return rootView;
    }

}
