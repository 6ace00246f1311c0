/*
 * Tests the status watcher. Turning the notification switch on schedules a JobSchedulaer job, and
 * the job or a boot broadcast starts FileSystemObserverService. The service runs in the foreground
 * with an ongoing notification and records that it is running in a preference. Files moved into
 * the watched folder produce a notification for each kind, and tapping one opens MainActivity on
 * the matching page. Destroying the service drops its observer and records it as stopped.
 */
package whatsapp.status.statusdownload.status.saver.statussaver.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.FileObserver;

import host.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import app.storage.PreferenceStore;
import app.storage.StatusFiles;
import whatsapp.status.statusdownload.status.saver.statussaver.Broadcast_Receiver.MyReceiver;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;
import whatsapp.status.statusdownload.status.saver.statussaver.Utils.JobSchedulaer;

public class WatcherTest extends AppTest {

    /**
     * Takes the service intent the app most recently asked to start, checks its class, then builds
     * the service with it and runs onCreate and onStartCommand with flags 0 and start id 1.
     */
    ServiceController<FileSystemObserverService> startService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FileSystemObserverService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(FileSystemObserverService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void switchOnSchedulesTheJobWhichStartsTheWatchingService() {
        MainActivity main = startMain();
        // Unchecking first makes the following check a real change, since a compound button calls
        // its listener only when its state changes.
        main.notificationSwitch.setChecked(false);
        main.notificationSwitch.setChecked(true);
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(StatusFiles.WATCHER_JOB_ID);
        assertEquals(JobSchedulaer.class.getName(), job.getService().getClassName());

        // The job is run by hand with null parameters; it should ask for the watcher service,
        // which startService picks up.
        Robolectric.buildService(JobSchedulaer.class).create().get().onStartJob(null);
        FileSystemObserverService service = startService().get();
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(PreferenceStore.instance.getBoolean("service_is_running_pref", false, app));
        assertTrue(service.statusPath.endsWith("WhatsApp/Media/.Statuses"));
    }

    @Test
    public void aStatusMovedInIsNotifiedWithItsPage() {
        new MyReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        FileSystemObserverService service = startService().get();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        FileObserver observer = service.fileObserver.observer;

        // Before any event, only the ongoing notification is counted.
        int ongoingOnly = shadowOf(notifications).size();
        // A name starting with a dot adds no notification.
        observer.onEvent(FileObserver.MOVED_TO, ".probe");
        assertEquals(ongoingOnly, shadowOf(notifications).size());
        observer.onEvent(FileObserver.MOVED_TO, "a.jpg");
        // Images are notified under id 4 and videos under id 3.
        Notification image = shadowOf(notifications).getNotification(4);
        assertEquals("New image status available, please check", shadowOf(image).getContentText().toString());
        observer.onEvent(FileObserver.MOVED_TO, "b.mp4");
        Notification video = shadowOf(notifications).getNotification(3);
        assertEquals("New video status available, please check", shadowOf(video).getContentText().toString());

        Intent[] opens = shadowOf(video.contentIntent).getSavedIntents();
        // The last intent saved in the pending intent is the one whose extras decide the page.
        Intent open = opens[opens.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The defaults here are the opposite of the expected values, so each assertion fails if
        // the extra is missing.
        assertFalse(open.getBooleanExtra("is_image_intent", true));
        Intent[] imageOpens = shadowOf(image.contentIntent).getSavedIntents();
        assertTrue(imageOpens[imageOpens.length - 1].getBooleanExtra("is_image_intent", false));
        // Marks folder access as granted so the opened main screen builds its pages and can select
        // page 1 for the video.
        PreferenceStore.instance.putBoolean("scoped_storage_access_premission_allowed_pref", true, app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(1, main.ui.viewPager.getCurrentItem());
    }

    @Test
    public void aStoppedServiceStopsWatchingAndIsRecordedAsStopped() {
        ServiceController<FileSystemObserverService> service =
                Robolectric.buildService(FileSystemObserverService.class).create().startCommand(0, 1);
        service.destroy();
        assertFalse(PreferenceStore.instance.getBoolean("service_is_running_pref", true, app));
        // After destroy the observer reference is null and the preference reads false.
        assertNull(service.get().fileObserver.observer);
    }

    @Test
    public void bootStartsNothingWhenNotificationsAreOff() {
        PreferenceStore.instance.putBoolean("show_notification_pref", false, app);
        new MyReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With notifications off, a boot broadcast starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
