/*
 * Keeps SavedFragment's tabs in step with its ViewPager and resets selection state whenever the
 * page changes. Page 0 clears the saved-images selection and stores delete tab position 3. Page 1
 * clears the saved-videos selection and stores 4. Other pages only reset the shared count.
 */
package app.saver.images;

import androidx.viewpager.widget.ViewPager;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.storage.PreferenceStore;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final SavedFragment fragment;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public PageChangeListener(SavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // When the page change came from a tab, that tab is already selected, so this counts
            // as a reselect, which TabSelectListener ignores.
            this.fragment.views.tabLayout.getTabAt(position).select();
            MainActivity.selectedCount = 0;
            MainActivity.updateSelectionUi();
            if (position != 0) {
                if (position == 1) {
                    PreferenceStore.instance.putInt(this.fragment.getString(R.string.delete_tabs_position_pref), 4, this.fragment.context);
                    SavedVideosFragment.selectedVideos.clear();
                }
            } else {
                SavedImagesFragment.selectedImages.clear();
                PreferenceStore.instance.putInt(this.fragment.getString(R.string.delete_tabs_position_pref), 3, this.fragment.context);
            }
        } catch (Exception e) {
        }
    }
}
