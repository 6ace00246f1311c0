package app.saver.images;

import androidx.viewpager.widget.ViewPager;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.storage.PreferenceStore;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class PageChangeListener implements ViewPager.i_2 {
    public final SavedFragment activity;

    @Override
    public void b(int i) {
    }

    @Override
    public void a(int i, float f, int i2) {
    }

    public PageChangeListener(SavedFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void c(int i) {
        try {
            this.activity.views.pagerAdapter.g(i).a();
            MainActivity.selectedCount = 0;
            MainActivity.updateSelectionUi();
            if (i != 0) {
                if (i == 1) {
                    PreferenceStore.instance.putInt2(this.activity.w(R.string.delete_tabs_position_pref), 4, this.activity.context);
                    SavedVideosFragment.selectedVideos.clear();
                }
            } else {
                ImagesFragment2.selectedImages.clear();
                PreferenceStore.instance.putInt2(this.activity.w(R.string.delete_tabs_position_pref), 3, this.activity.context);
            }
        } catch (Exception e) {
        }
    }
}
