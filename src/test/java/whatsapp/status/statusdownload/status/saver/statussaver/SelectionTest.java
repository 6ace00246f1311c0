/*
 * Tests multi-selection on the four lists: the image and video status pages and the saved tab's
 * inner image and video pages. A long press enters selection mode, and the toolbar's download,
 * share and delete buttons then act on the selected items. Selection state lives in static fields
 * of MainActivity and the fragments, which the tests read directly. list maps pages 0 and 1 onto
 * the outer pager and pages 2 and 3 onto the saved tab's inner pager.
 */
package whatsapp.status.statusdownload.status.saver.statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import host.AppTest;
import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.saver.images.ImagesFragment;
import app.saver.images.SavedImagesFragment;
import app.saver.images.SavedFragment;
import app.saver.images.SavedVideosFragment;
import app.saver.images.VideosFragment;
import app.storage.PreferenceStore;

public class SelectionTest extends AppTest {
    /**
     * Base value for the put helpers' third argument; one file per test gets T + 1000 to tell it
     * apart.
     */
    static final long T = 1_700_000_000_000L;
    final File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Nimbus Downloads");

    static void longPress(View item) {
        item.performLongClick();
        item.performClick(); // the click that ends the long press
    }

    RecyclerView list(MainActivity main, int page) {
        main.ui.viewPager.setCurrentItem(page);
        Host.idle(1000);
        switch (page) {
            case 0:
                return ((ImagesFragment) main.ui.pagerAdapter.fragments.get(0)).views.recyclerView;
            case 1:
                return ((VideosFragment) main.ui.pagerAdapter.fragments.get(1)).videoViews.recyclerView;
            default:
                SavedFragment savedTab = (SavedFragment) main.ui.pagerAdapter.fragments.get(2);
                // Inner index is page minus two: page 2 opens saved images and page 3 opens saved
                // videos.
                savedTab.views.viewPager.setCurrentItem(page - 2);
                Host.idle(1000);
                return page == 2 ? ((SavedImagesFragment) savedTab.fragments.get(0)).views.recyclerView
                        : ((SavedVideosFragment) savedTab.fragments.get(1)).views.recyclerView;
        }
    }

    String[] savedNames() {
        String[] names = saved.list();
        // Sorted because File.list returns names in no defined order.
        Arrays.sort(names);
        return names;
    }

    @Test
    public void selectAllThenSaveOnTheStatusTabs() throws Exception {
        putImage(statuses, "a.png", T);
        putImage(statuses, "b.jpg", T + 1000);
        File video = put(statuses, "c.mp4", T);
        MainActivity main = startMain();

        // The select-all box stays hidden until a long press starts selection mode.
        assertFalse(MainActivity.selectAllCheckBox.isShown());
        longPress(item(list(main, 0), 0));
        assertTrue(MainActivity.selectAllCheckBox.isShown());
        // Checking it selects both images, and the title shows the count.
        MainActivity.selectAllCheckBox.setChecked(true);
        assertEquals(2, ImagesFragment.selectedItems.size());
        assertEquals("Selected (2)", MainActivity.titleText.getText().toString());
        main.findViewById(R.id.download_selected).performClick();
        assertEquals(2, saved.list().length);
        // Downloading clears the selection and restores the default title.
        assertEquals(0, ImagesFragment.selectedItems.size());
        assertEquals("WhatsApp Status", MainActivity.titleText.getText().toString());

        longPress(item(list(main, 1), 0));
        main.findViewById(R.id.download_selected).performClick();
        String[] names = savedNames();
        // A single long-pressed video adds c.mp4, which sorts last, so index 2 is compared byte
        // for byte with its source.
        assertArrayEquals(new String[]{"a.png", "b.jpg", "c.mp4"}, names);
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(saved, names[2]).toPath()));
        assertEquals(0, VideosFragment.selectedVideos.size());
    }

    @Test
    public void shareSendsTheSelectedItems() throws Exception {
        File status = putImage(statuses, "a.png", T);
        File savedImage = putImage(saved, "s.png", T);
        MainActivity main = startMain();

        longPress(item(list(main, 0), 0));
        main.findViewById(R.id.share_selected).performClick();
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(List.of(statusUri(status)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // Sharing ends selection mode and resets the images long-press preference.
        assertFalse(PreferenceStore.instance.getBoolean("long_pressd_images_pref", false, main));

        longPress(item(list(main, 2), 0));
        main.findViewById(R.id.share_selected).performClick();
        share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Saved items are shared as file URIs.
        assertEquals(Uri.fromFile(savedImage), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));
    }

    @Test
    public void deleteRemovesTheSelectedFilesAndReloads() throws Exception {
        File status = put(statuses, "c.mp4", T);
        File savedVideo = put(saved, "v.mp4", T);
        MainActivity main = startMain();

        longPress(item(list(main, 1), 0));
        main.findViewById(R.id.delete_selected).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        Host.idle(1000);
        assertFalse(status.exists());
        assertEquals(0, VideosFragment.currentAdapter.getItemCount());

        longPress(item(list(main, 3), 0));
        main.findViewById(R.id.delete_selected).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel keeps the file and the selection, which is why delete works again below without a
        // new long press.
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(savedVideo.exists());
        main.findViewById(R.id.delete_selected).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        Host.idle(1000);
        assertFalse(savedVideo.exists());
        assertEquals(0, SavedVideosFragment.adapter.getItemCount());
    }

    @Test
    public void backLeavesSelectionSoTheNextHoldsOnlyItsOwnItemsThenReturnsToImages() throws Exception {
        File left = put(statuses, "c.mp4", T);
        File chosen = put(statuses, "d.mp4", T + 1000);
        MainActivity main = startMain();
        RecyclerView videos = list(main, 1);
        longPress(item(videos, 1));
        assertEquals(1, MainActivity.selectedCount);

        // The first back press ends selection, resets the count and preference and stays on the
        // videos page.
        main.onBackPressed();
        assertEquals(0, MainActivity.selectedCount);
        assertFalse(PreferenceStore.instance.getBoolean("long_pressd_videos_pref", false, main));
        Host.idle(100);
        // After a redraw, the row at position 1 no longer shows its selection mark.
        View mark = ((View) item(videos, 1).getParent()).findViewById(R.id.selectedImage);
        assertEquals(View.GONE, mark.getVisibility());
        assertEquals(1, main.ui.viewPager.getCurrentItem());

        // Position 0 holds d.mp4, the file given T + 1000, so deleting now removes only it; c.mp4
        // survives, which shows the earlier selection was cleared.
        longPress(item(videos, 0));
        assertEquals("Selected (1)", MainActivity.titleText.getText().toString());
        main.findViewById(R.id.delete_selected).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertTrue(left.exists());
        assertFalse(chosen.exists());

        // With no selection, back moves from the videos page to the images page instead of
        // closing.
        main.onBackPressed();
        assertEquals(0, main.ui.viewPager.getCurrentItem());
        assertFalse(main.isFinishing());
    }
}
