/*
 * Checks the saved tab of the main screen against files written into the saved folder under
 * external storage. Each test starts the main screen through AppTest, moves the main pager to the
 * saved tab, then reads the image and video sub-pages and the static adapters and selections they
 * expose. The tests cover which files each list shows and in what order, the empty texts, reloads
 * driven by save broadcasts, how the sub-tabs and pages stay in step, and what tap and long press
 * do.
 */
package app.saver.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import host.AppTest;
import host.Host;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.StatusEntry;
import app.storage.PreferenceStore;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class SavedTabTest extends AppTest {
    /**
     * Base modification time in ms; tests add offsets to set the order, so a higher offset means a
     * newer file.
     */
    static final long T = 1_700_000_000_000L;
    final File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Nimbus Downloads");

    SavedFragment openSaved(MainActivity main) {
        // Page 2 of the main pager is the saved tab; idling 1000 ms lets its fragments be created
        // and loaded before the cast below.
        main.ui.viewPager.setCurrentItem(2);
        Host.idle(1000);
        return (SavedFragment) main.ui.pagerAdapter.fragments.get(2);
    }

    static List<String> names(List<StatusEntry> entries) {
        List<String> names = new ArrayList<>();
        for (StatusEntry entry : entries) {
            // Saved entries carry plain file paths, so the name is the last path segment.
            names.add(new File(entry.path).getName());
        }
        return names;
    }

    @Test
    public void savedListsShowTheSavedFolderNewestFirst() throws Exception {
        put(saved, "old.jpg", T);
        put(saved, "new.png", T + 1000);
        put(saved, "clip.mp4", T + 500);
        put(saved, "notes.txt", T + 2000);
        SavedFragment savedTab = openSaved(startMain());
        SavedImagesFragment images = (SavedImagesFragment) savedTab.fragments.get(0);
        SavedVideosFragment videos = (SavedVideosFragment) savedTab.fragments.get(1);
        // new.png at T+1000 precedes old.jpg at T, and notes.txt, though newest, appears in
        // neither list.
        assertEquals(List.of("new.png", "old.jpg"), names(SavedImagesFragment.currentAdapter.items));
        assertEquals(List.of("clip.mp4"), names(SavedVideosFragment.adapter.videos));
        assertEquals(View.GONE, images.views.emptyLayout.getVisibility());
        assertEquals(View.GONE, videos.views.notFoundLayout.getVisibility());
    }

    @Test
    public void emptySavedFolderShowsTheEmptyTexts() {
        // No file is written, so the saved folder yields no entries.
        SavedFragment savedTab = openSaved(startMain());
        SavedImagesFragment images = (SavedImagesFragment) savedTab.fragments.get(0);
        SavedVideosFragment videos = (SavedVideosFragment) savedTab.fragments.get(1);
        assertEquals(View.VISIBLE, images.views.emptyLayout.getVisibility());
        assertEquals("No saved images yet", images.views.emptyText.getText().toString());
        assertEquals(View.VISIBLE, videos.views.notFoundLayout.getVisibility());
        assertEquals("No saved videos yet", videos.views.notFoundText.getText().toString());
    }

    @Test
    public void aSaveFromAStatusTabShowsUpAfterItsBroadcast() throws Exception {
        putImage(statuses, "a.png", T);
        put(statuses, "b.mp4", T);
        MainActivity main = startMain();
        openSaved(main);
        // Nothing is saved yet, so the saved image list starts empty.
        assertEquals(0, SavedImagesFragment.currentAdapter.getItemCount());
        main.ui.viewPager.setCurrentItem(0);
        // A long press selects the first status image; download_selected then saves the selection.
        item(((ImagesFragment) main.ui.pagerAdapter.fragments.get(0)).views.recyclerView, 0).performLongClick();
        main.findViewById(R.id.download_selected).performClick();
        // The saved list is checked only after the main thread has run what the save posted.
        Host.idle(1000);
        assertEquals(1, SavedImagesFragment.currentAdapter.getItemCount());
        assertTrue(SavedImagesFragment.currentAdapter.items.get(0).path.endsWith("a.png"));

        main.ui.viewPager.setCurrentItem(1);
        item(((VideosFragment) main.ui.pagerAdapter.fragments.get(1)).videoViews.recyclerView, 0).performLongClick();
        main.findViewById(R.id.download_selected).performClick();
        Host.idle(1000);
        assertEquals(1, SavedVideosFragment.adapter.getItemCount());
    }

    @Test
    public void savesCloseTogetherReloadEachSavedListOnceAndShowItWhenLoaded() throws Exception {
        put(saved, "s.jpg", T);
        put(saved, "v.mp4", T);
        SavedFragment savedTab = openSaved(startMain());
        RecyclerView images = ((SavedImagesFragment) savedTab.fragments.get(0)).views.recyclerView;
        RecyclerView videos = ((SavedVideosFragment) savedTab.fragments.get(1)).views.recyclerView;
        // Two save broadcasts arrive before either load has posted its result.
        broadcastAndRunTheLoads("intent_file_saved", "intent_file_saved");
        // the grids hear of their new lists only on the main thread
        assertEquals(0, images.getAdapter().getItemCount());
        assertEquals(0, videos.getAdapter().getItemCount());
        Host.idle(1000);
        // Each list holds its one file once, though two broadcasts asked for a reload.
        assertEquals(List.of("s.jpg"), names(SavedImagesFragment.currentAdapter.items));
        assertEquals(List.of("v.mp4"), names(SavedVideosFragment.adapter.videos));
    }

    @Test
    public void subTabsAndPagesStayTogetherAndSetTheDeleteTab() {
        MainActivity main = startMain();
        SavedFragment savedTab = openSaved(main);
        // Selecting the second sub-tab must move the sub-pager and store 4 as the delete tab;
        // moving the pager back to 0 selects tab 0 and stores 3.
        savedTab.views.tabLayout.getTabAt(1).select();
        assertEquals(1, savedTab.views.viewPager.getCurrentItem());
        assertEquals(4, PreferenceStore.instance.getInt("delete_tabs_position_pref", 0, main));
        savedTab.views.viewPager.setCurrentItem(0);
        assertEquals(0, savedTab.views.tabLayout.getSelectedTabPosition());
        assertEquals(3, PreferenceStore.instance.getInt("delete_tabs_position_pref", 0, main));
    }

    @Test
    public void tapOpensTheDetailScreenWithoutSaveAndLongPressSelects() throws Exception {
        File image = put(saved, "s.jpg", T);
        File video = put(saved, "v.mp4", T);
        MainActivity main = startMain();
        SavedFragment savedTab = openSaved(main);
        View imageItem = item(((SavedImagesFragment) savedTab.fragments.get(0)).views.recyclerView, 0);
        View videoItem = item(((SavedVideosFragment) savedTab.fragments.get(1)).views.recyclerView, 0);

        imageItem.performClick();
        Intent opened = nextStarted(main);
        assertEquals(image.getAbsolutePath(), opened.getStringExtra("intent_path"));
        // Saved images open with position 3 and saved videos with 4, the same values stored as the
        // delete tab, and both hide the download button.
        assertEquals(3, opened.getIntExtra("frag_position", 0));
        assertTrue(opened.getBooleanExtra("hide_download_btn", false));
        videoItem.performClick();
        opened = nextStarted(main);
        assertEquals(video.getAbsolutePath(), opened.getStringExtra("intent_path"));
        assertEquals(4, opened.getIntExtra("frag_position", 0));
        assertTrue(opened.getBooleanExtra("hide_download_btn", false));

        // A long press on a saved video selects it and swaps the toolbar's download icon for the
        // delete icon.
        videoItem.performLongClick();
        assertEquals(1, SavedVideosFragment.selectedVideos.size());
        assertEquals(View.GONE, MainActivity.downloadIcon.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.deleteIcon.getVisibility());
    }
}
