package app.saver.images;

import androidx.viewpager.widget.ViewPager;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.storage.PreferenceStore;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final SavedFragment fragment;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    public PageChangeListener(SavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int i) {
        try {
            this.fragment.views.tabLayout.getTabAt(i).select();
            MainActivity.selectedCount = 0;
            MainActivity.updateSelectionUi();
            if (i != 0) {
                if (i == 1) {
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
