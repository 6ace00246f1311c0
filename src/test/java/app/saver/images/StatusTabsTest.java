/*
 * Checks the images and videos tabs of the main screen against files written into the .Statuses
 * folder that AppTest grants through the folder picker. Tests read the static adapters and
 * selections the fragments expose, covering type filtering and newest-first order, empty views,
 * swipe and button refreshes, reloads after delete broadcasts, broadcasts after the screen is
 * destroyed, the interstitial shown before some detail opens, and selection by long press.
 */
package app.saver.images;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import host.AppTest;
import host.Host;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.model.StatusEntry;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class StatusTabsTest extends AppTest {
    /**
     * Base modification time in ms; offsets order the files.
     */
    static final long T = 1_700_000_000_000L;

    static List<String> names(List<StatusEntry> entries) {
        List<String> names = new ArrayList<>();
        for (StatusEntry entry : entries) {
            // Status entries hold document URIs whose path ends in an encoded separator before the
            // name: for .../.Statuses%2Fa.jpg, lastIndexOf finds %2F and skipping its 3 characters
            // leaves a.jpg.
            names.add(entry.path.substring(entry.path.lastIndexOf("%2F") + 3));
        }
        return names;
    }

    @Test
    public void tabsListTheirOwnTypesNewestFirst() throws Exception {
        put(statuses, "old.jpg", T);
        put(statuses, "new.png", T + 2000);
        put(statuses, "notes.txt", T + 3000);
        put(statuses, "clip.mp4", T + 1000);
        put(statuses, "later.3gp", T + 4000);
        startMain();
        // Here .jpg and .png go to images and .mp4 and .3gp to videos; notes.txt at T+3000 is in
        // neither, and each list runs newest first, later.3gp (T+4000) before clip.mp4 (T+1000).
        assertEquals(List.of("new.png", "old.jpg"), names(ImagesFragment.imageAdapter.items));
        assertEquals(List.of("later.3gp", "clip.mp4"), names(VideosFragment.currentAdapter.items));
    }

    @Test
    public void emptyFolderShowsTheEmptyView() {
        MainActivity main = startMain();
        ImagesFragment images = (ImagesFragment) main.ui.pagerAdapter.fragments.get(0);
        VideosFragment videos = (VideosFragment) main.ui.pagerAdapter.fragments.get(1);
        assertEquals(View.VISIBLE, images.views.emptyView.getVisibility());
        assertEquals(View.VISIBLE, videos.videoViews.notFoundLayout.getVisibility());
        // The progress bar must be hidden once the empty load has finished.
        assertEquals(View.GONE, images.views.progressBar.getVisibility());
    }

    @Test
    public void swipeAndRefreshButtonPickUpANewFile() throws Exception {
        MainActivity main = startMain();
        ImagesFragment images = (ImagesFragment) main.ui.pagerAdapter.fragments.get(0);
        VideosFragment videos = (VideosFragment) main.ui.pagerAdapter.fragments.get(1);
        // The files are added after the first load, so only a refresh can find them.
        put(statuses, "fresh.jpg", T);
        put(statuses, "fresh.mp4", T);

        // The swipe listener is read from the layout's private field by reflection and called
        // directly, standing in for a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener swipe = ReflectionHelpers.getField(images.views.swipeRefresh, "mListener");
        swipe.onRefresh();
        videos.videoViews.refreshButton.performClick();
        // Both refreshes post their results, so the lists are checked after the main thread has
        // run.
        Host.idle(1000);

        assertEquals(List.of("fresh.jpg"), names(ImagesFragment.imageAdapter.items));
        assertEquals(List.of("fresh.mp4"), names(VideosFragment.currentAdapter.items));
        assertEquals(View.GONE, images.views.emptyView.getVisibility());
        assertEquals(View.GONE, videos.videoViews.notFoundLayout.getVisibility());
    }

    @Test
    public void aDeleteReloadShowsTheNewListOnlyWhenItsLoadIsDone() throws Exception {
        put(statuses, "a.jpg", T);
        put(statuses, "b.mp4", T);
        MainActivity main = startMain();
        RecyclerView images = ((ImagesFragment) main.ui.pagerAdapter.fragments.get(0)).views.recyclerView;
        RecyclerView videos = ((VideosFragment) main.ui.pagerAdapter.fragments.get(1)).videoViews.recyclerView;
        // The delete broadcasts start reloads that the helper runs at once, leaving their posted
        // results queued.
        broadcastAndRunTheLoads("intent_delete_images", "intent_delete_videos");
        // the grids hear of their new lists only on the main thread
        assertEquals(0, images.getAdapter().getItemCount());
        assertEquals(0, videos.getAdapter().getItemCount());
        Host.idle(1000);
        // After 1000 ms of main-thread time each grid shows its single file.
        assertEquals(1, images.getAdapter().getItemCount());
        assertEquals(1, videos.getAdapter().getItemCount());
    }

    @Test
    public void aClosedScreensListsNoLongerAnswerBroadcasts() {
        MainActivity main = startMain();
        main.ui.viewPager.setCurrentItem(2);
        Host.idle(1000);
        // Holds the adapter instances shown before the screen is destroyed; the test passes only
        // if none of the broadcasts below changes them.
        Object[] shown = {ImagesFragment.imageAdapter, VideosFragment.currentAdapter,
                SavedImagesFragment.currentAdapter, SavedVideosFragment.adapter};
        // Takes the main screen through pause, stop and destroy, as closing it would.
        mainController.pause().stop().destroy();

        for (String action : new String[]{"intent_delete_images", "intent_delete_videos", "intent_file_saved"}) {
            // sendBroadcastSync delivers to registered receivers at once, so any reaction happens
            // before the assertion.
            LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(action));
        }
        assertArrayEquals(shown, new Object[]{ImagesFragment.imageAdapter, VideosFragment.currentAdapter,
                SavedImagesFragment.currentAdapter, SavedVideosFragment.adapter});
    }

    @Test
    public void tapOpensTheDetailScreenBehindAnAdEveryThirdTime() throws Exception {
        put(statuses, "a.jpg", T);
        put(statuses, "b.mp4", T);
        MainActivity main = startMain();
        ImagesFragment images = (ImagesFragment) main.ui.pagerAdapter.fragments.get(0);
        VideosFragment videos = (VideosFragment) main.ui.pagerAdapter.fragments.get(1);
        View image = item(images.views.recyclerView, 0);
        View video = item(videos.videoViews.recyclerView, 0);

        // First open: no interstitial loaded yet, so the screen opens at once and one is loaded
        image.performClick();
        Intent opened = nextStarted(main);
        assertEquals(ImagesFragment.imageAdapter.items.get(0).path, opened.getStringExtra("intent_path"));
        // Status images open with position 1 and videos with 2, with the download button left
        // visible.
        assertEquals(1, opened.getIntExtra("frag_position", 0));
        assertFalse(opened.getBooleanExtra("hide_download_btn", true));
        // The idle gives that load time to complete before the next taps.
        Host.idle(100);

        video.performClick();
        opened = nextStarted(main);
        assertEquals(VideosFragment.currentAdapter.items.get(0).path, opened.getStringExtra("intent_path"));
        assertTrue(opened.getStringExtra("intent_path").endsWith("b.mp4"));
        assertEquals(2, opened.getIntExtra("frag_position", 0));
        // The second and third opens still go straight to the detail screen.
        video.performClick();
        assertEquals(2, nextStarted(main).getIntExtra("frag_position", 0));

        // Fourth open: the loaded interstitial shows first, and the screen opens when it closes
        video.performClick();
        // Nothing is started at the tap itself; the 600 ms idle lets the ad run its course before
        // the intent appears.
        assertNull(nextStarted(main));
        Host.idle(600);
        opened = nextStarted(main);
        assertEquals(2, opened.getIntExtra("frag_position", 0));
        assertFalse(opened.getBooleanExtra("hide_download_btn", true));
    }

    @Test
    public void longPressSelectsAndASecondTapUnselects() throws Exception {
        put(statuses, "a.jpg", T);
        put(statuses, "b.mp4", T);
        MainActivity main = startMain();
        View image = item(((ImagesFragment) main.ui.pagerAdapter.fragments.get(0)).views.recyclerView, 0);

        image.performLongClick();
        // performLongClick alone does not send the click that follows a real long press, so it is
        // sent by hand; the selection must survive it.
        image.performClick(); // the click that ends the long press
        assertEquals(1, ImagesFragment.selectedItems.size());
        assertTrue(ImagesFragment.imageAdapter.items.get(0).selected);
        assertEquals(View.VISIBLE, MainActivity.downloadIcon.getVisibility());
        // The title shows the selection count, and no detail screen may have started from either
        // click.
        assertEquals("Selected (1)", MainActivity.titleText.getText().toString());
        assertNull(nextStarted(main));

        image.performClick();
        assertEquals(0, ImagesFragment.selectedItems.size());
        assertFalse(ImagesFragment.imageAdapter.items.get(0).selected);
        // Unselecting the only item brings MainActivity's shared count back to 0.
        assertEquals(0, MainActivity.selectedCount);

        // The videos tab repeats the select and unselect cycle.
        main.ui.viewPager.setCurrentItem(1);
        View video = item(((VideosFragment) main.ui.pagerAdapter.fragments.get(1)).videoViews.recyclerView, 0);
        video.performLongClick();
        video.performClick();
        assertEquals(1, VideosFragment.selectedVideos.size());
        assertTrue(VideosFragment.currentAdapter.items.get(0).selected);
        video.performClick();
        assertEquals(0, VideosFragment.selectedVideos.size());
    }
}
