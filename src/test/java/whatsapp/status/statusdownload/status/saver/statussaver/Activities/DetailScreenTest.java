/*
 * Robolectric tests of the Videos_Detials detail screen, which is opened with a file path or a
 * content URI, a page position and a flag that can hide the download button. Each test builds a
 * screen through open, clicks its download, share, set as or delete layouts, and checks the saved
 * folders, the chooser intents it starts, its dialogs and the local broadcasts it sends. Before
 * each test, listen registers receivers that append every broadcast action to one shared list.
 * This lets tests assert both which announcements were made and in what order. One test changes
 * Build.VERSION.SDK_INT and restores it in finally.
 */
package whatsapp.status.statusdownload.status.saver.statussaver.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import host.AppTest;
import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DetailScreenTest extends AppTest {
    /**
     * Folder the download button is expected to copy into at the test run's own API level; the API
     * 28 and 29 cases check two other folders instead.
     */
    final File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Nimbus Downloads");
    /**
     * Filled by the receivers in listen in arrival order; JUnit 4 makes a new instance for each
     * test method, so every test starts with an empty list.
     */
    final List<String> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        // One receiver for each of these five actions, all adding to the same list; any other
        // action goes unrecorded, so list sizes count only these.
        for (String action : new String[]{"intent_file_saved", "intent_delete_images", "intent_delete_videos",
                "intent_saved_delete_images", "intent_saved_delete_videos"}) {
            // LocalBroadcastManager.sendBroadcast delivers through the main looper, so a test runs
            // Host.idle before it reads the list.
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent received) {
                    broadcasts.add(received.getAction());
                }
            }, new IntentFilter(action));
        }
    }

    /**
     * setup drives the activity through create, start, resume and visible. Tests pass 1 for an
     * image status, 2 for a video status, and 3 or 4 for an image or video in the saved folder.
     */
    Videos_Detials open(String path, int fragPosition, boolean hideDownload) {
        Intent intent = new Intent(app, Videos_Detials.class).putExtra("intent_path", path)
                .putExtra("frag_position", fragPosition).putExtra("hide_download_btn", hideDownload);
        return Robolectric.buildActivity(Videos_Detials.class, intent).setup().get();
    }

    @Test
    public void imageLoadsAndVideoPlaysWithoutSetAs() throws Exception {
        Videos_Detials image = open(statusUri(putImage(statuses, "a.png", 1000)).toString(), 1, false);
        // Waits both in real time and in looper time, up to 500 rounds of 20 ms of sleep (10 s),
        // until the image view has a drawable; after that the assertion below fails.
        for (int i = 0; i < 500 && image.mainImageView.getDrawable() == null; i++) {
            Thread.sleep(20);
            Host.idle(20);
        }
        assertNotNull(image.mainImageView.getDrawable());
        // Only an image offers set as; the video view stays hidden for it.
        assertEquals(View.VISIBLE, image.setAsLayout.getVisibility());
        assertEquals(View.GONE, image.videoView.getVisibility());

        Videos_Detials video = open(statusUri(put(statuses, "b.mp4", 1000)).toString(), 2, false);
        assertEquals(View.VISIBLE, video.videoView.getVisibility());
        assertEquals(View.GONE, video.setAsLayout.getVisibility());
        assertEquals(View.VISIBLE, video.downloadLayout.getVisibility());
        // A saved video opened with the hide flag true has no download button.
        assertEquals(View.GONE, open(put(saved, "c.mp4", 1000).getAbsolutePath(), 4, true).downloadLayout.getVisibility());
    }

    @Test
    public void saveKeepsOneCopyAndAnnouncesIt() throws Exception {
        File video = put(statuses, "b.mp4", 1000);
        Videos_Detials screen = open(statusUri(video).toString(), 2, false);
        screen.downloadLayout.performClick();
        // The second click on the same item still leaves a single file, but each click announces a
        // save, which gives two entries in the list below.
        screen.downloadLayout.performClick();
        // Delivers the queued local broadcasts to the receivers from listen.
        Host.idle(0);
        assertArrayEquals(new String[]{"b.mp4"}, saved.list());
        assertEquals(video.length(), saved.listFiles()[0].length());
        assertEquals(List.of("intent_file_saved", "intent_file_saved"), broadcasts);

        // a status that is gone by the time of the save is reported, not announced
        Videos_Detials gone = open(statusUri(put(statuses, "c.mp4", 1000)).toString(), 2, false);
        // The source is removed after the screen has opened, so the save runs against a file that
        // no longer exists.
        new File(statuses, "c.mp4").delete();
        gone.downloadLayout.performClick();
        assertEquals("Oops, something went wrong", ShadowToast.getTextOfLatestToast());
        // Still 2: the failed save added no broadcast.
        assertEquals(2, broadcasts.size());

        Videos_Detials image = open(statusUri(putImage(statuses, "a.png", 1000)).toString(), 1, false);
        image.downloadLayout.performClick();
        image.downloadLayout.performClick();
        // Compared as sets because File.list returns names in no defined order.
        assertEquals(Set.of("a.png", "b.mp4"), Set.of(saved.list()));
    }

    @Test
    public void saveBelowApi30GoesThroughStatusFilesToTheFolderOfTheApiLevel() throws Exception {
        File status = put(statuses, "a.jpg", 1000);
        Videos_Detials byPath = open(status.getPath(), 1, false);
        Videos_Detials byDocument = open(statusUri(status).toString(), 1, false);
        // Keeps the real value so the finally block can put it back and later tests are
        // unaffected.
        int sdk = Build.VERSION.SDK_INT;
        try {
            // At API 28 the screen opened with a plain path saves into a folder directly under
            // external storage; two clicks still leave one copy with identical bytes.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
            byPath.downloadLayout.performClick();
            byPath.downloadLayout.performClick();
            File below29 = new File(Environment.getExternalStorageDirectory(), "Nimbus Downloads");
            assertArrayEquals(new String[]{"a.jpg"}, below29.list());
            assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(new File(below29, "a.jpg").toPath()));

            // At API 29 the screen opened with a document URI saves into the app's own external
            // DCIM files folder.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
            byDocument.downloadLayout.performClick();
            assertArrayEquals(new String[]{"a.jpg"}, new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "Nimbus Downloads").list());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void shareOffersTheItemAndSetAsOffersTheImage() throws Exception {
        Uri status = statusUri(putImage(statuses, "a.png", 1000));
        Videos_Detials screen = open(status.toString(), 1, false);
        screen.shareLayout.performClick();
        // The share click starts a chooser, and the real send intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(status, share.getParcelableExtra(Intent.EXTRA_STREAM));
        screen.setAsLayout.performClick();
        Intent setAs = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Set as declares image/jpeg even though the status here is a png.
        assertEquals("image/jpeg", setAs.getType());
        assertEquals(status, setAs.getData());

        File savedImage = put(saved, "s.jpg", 1000);
        Videos_Detials savedScreen = open(savedImage.getAbsolutePath(), 3, true);
        // as a device does for an app that targets API 24 or later; set as comes before any share
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        savedScreen.setAsLayout.performClick();
        setAs = shadowOf(savedScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A file from the saved folder is offered as a file URI, not the content URI used for
        // statuses.
        assertEquals(Uri.fromFile(savedImage), setAs.getData());
        savedScreen.shareLayout.performClick();
        share = shadowOf(savedScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(savedImage), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheItemTellsItsTabAndCloses() throws Exception {
        File status = put(statuses, "b.mp4", 1000);
        Videos_Detials screen = open(statusUri(status).toString(), 2, false);
        screen.deleteLayout.performClick();
        // Cancel in the confirm dialog keeps both the file and the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(status.exists());
        assertFalse(screen.isFinishing());
        screen.deleteLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertFalse(status.exists());
        assertTrue(screen.isFinishing());

        File savedImage = put(saved, "s.jpg", 1000);
        Videos_Detials savedScreen = open(savedImage.getAbsolutePath(), 3, true);
        savedScreen.deleteLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertFalse(savedImage.exists());
        Host.idle(0);
        // Each delete sends one action chosen by source and kind: a status video gives
        // intent_delete_videos, and a saved image gives intent_saved_delete_images.
        assertEquals(List.of("intent_delete_videos", "intent_saved_delete_images"), broadcasts);
    }

    @Test
    public void backClosesTheScreenThroughTheInterstitial() throws Exception {
        Videos_Detials screen = open(put(saved, "s.jpg", 1000).getAbsolutePath(), 3, true);
        screen.onBackPressed(); // no interstitial loaded yet: it closes at once and one is loaded
        assertTrue(screen.isFinishing());
        // Gives the interstitial requested by the first back press time to load before the next
        // screen opens.
        Host.idle(100);

        Videos_Detials next = open(put(saved, "t.jpg", 1000).getAbsolutePath(), 3, true);
        next.onBackPressed();
        assertFalse(next.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Ad is Loading"
        // Once the loading dialog's wait has passed, the second screen closes.
        Host.idle(600);
        assertTrue(next.isFinishing());
    }
}
