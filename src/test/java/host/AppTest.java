package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.ads.AdManager;
import app.saver.images.ImagesFragment;
import app.saver.images.SavedImagesFragment;
import app.saver.images.SavedVideosFragment;
import app.saver.images.VideosFragment;
import app.storage.AppPreferences;
import app.storage.FileWatcher;
import app.storage.PreferenceStore;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

/** Base of the tests: the host's part, a fresh start of the app's shared state, and helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected File statuses;
    protected ActivityController<MainActivity> mainController;

    @Before
    public void setUpHost() {
        // Robolectric keeps the app's static fields from one test to the next
        PreferenceStore.instance = new PreferenceStore();
        AppPreferences.instance = null;
        AppPreferences.preferences = null;
        AdManager.instance = null;
        MainActivity.selectedCount = 0;
        ImagesFragment.selectedItems.clear();
        VideosFragment.selectedVideos.clear();
        SavedImagesFragment.selectedImages.clear();
        SavedVideosFragment.selectedVideos.clear();
        FileWatcher.watchersByFile.clear();
        // the manager would hold the receivers of the screens that earlier tests left open
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Host.setUp();
        app = RuntimeEnvironment.getApplication();
        statuses = Host.statusesFolder();
    }

    /** Starts the main screen and grants it the .Statuses folder through its dialog and picker. */
    protected MainActivity startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        Host.idle(100);
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn)).performClick();
        Host.answerFolderPicker(main, Host.STATUSES_TREE);
        Host.idle(1000);
        return main;
    }

    /** The document URI that the status tabs hand over for a file in the .Statuses folder. */
    protected static Uri statusUri(File file) {
        return DocumentsContract.buildDocumentUriUsingTree(Host.STATUSES_TREE,
                "primary:WhatsApp/Media/.Statuses/" + file.getName());
    }

    /** Writes a file of the given name into folder, modified at the given time. */
    protected static File put(File folder, String name, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        file.setLastModified(modified);
        return file;
    }

    /** Writes a small real PNG of the given name into folder, modified at the given time. */
    protected static File putImage(File folder, String name, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /** Lays the list out as a screen would and gives the thumbnail of the item at position. */
    protected static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView);
    }

    /**
     * Sends the broadcasts and runs the loads that they start as a background thread would, leaving
     * what those loads post to the main thread undone.
     */
    protected void broadcastAndRunTheLoads(String... actions) {
        java.util.List<Runnable> loads = new java.util.ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        for (String action : actions) {
            LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(action));
        }
        loads.forEach(Runnable::run);
    }

    protected Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
