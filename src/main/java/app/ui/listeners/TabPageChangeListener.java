/*
 * Keeps the tabs, the selection state and the stored delete target in step with the ViewPager.
 * When a page is selected it selects the matching tab, zeroes the shared selection count,
 * refreshes the selection UI and unchecks select-all. It then clears the selection list of the
 * page just entered and stores a tab code under delete_tabs_position_pref, which
 * DeleteSelectedClickListener reads to choose the list to delete.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.saver.images.ImagesFragment;
import app.saver.images.SavedImagesFragment;
import app.saver.images.SavedVideosFragment;
import app.saver.images.VideosFragment;
import app.storage.PreferenceStore;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any exception, such as a null tab from getTabAt at an out-of-range position, is
        // swallowed, and every later step is skipped.
        try {
            activity.ui.tabLayout.getTabAt(position).select();
            MainActivity.selectedCount = 0;
            MainActivity.updateSelectionUi();
            MainActivity.selectAllCheckBox.setChecked(false);
            if (position == 0) {
                ImagesFragment.selectedItems.clear();
                // Stored code is position plus one: page 0 stores 1, and page 2 (saved images)
                // stores 3. Positions above 3 store nothing, so the previous code stays.
                PreferenceStore.instance.putInt(activity.getString(R.string.delete_tabs_position_pref), 1, MainActivity.activeContext);
                return;
            }
            if (position == 1) {
                PreferenceStore.instance.putInt(activity.getString(R.string.delete_tabs_position_pref), 2, MainActivity.activeContext);
                VideosFragment.selectedVideos.clear();
            } else if (position == 2) {
                PreferenceStore.instance.putInt(activity.getString(R.string.delete_tabs_position_pref), 3, MainActivity.activeContext);
                SavedImagesFragment.selectedImages.clear();
            } else if (position == 3) {
                PreferenceStore.instance.putInt(activity.getString(R.string.delete_tabs_position_pref), 4, MainActivity.activeContext);
                SavedVideosFragment.selectedVideos.clear();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
