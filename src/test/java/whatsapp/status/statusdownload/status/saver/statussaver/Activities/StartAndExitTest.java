/*
 * Tests the way in, from the launcher entry through Splash_Act to MainActivity along with the
 * watcher job it schedules, and the way out, from a back press on the first tab to ExitActivity
 * and its ad views.
 */
package whatsapp.status.statusdownload.status.saver.statussaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.View;

import host.AppTest;
import host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.storage.PreferenceStore;
import app.storage.StatusFiles;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;
import whatsapp.status.statusdownload.status.saver.statussaver.Utils.JobSchedulaer;

public class StartAndExitTest extends AppTest {

    @Test
    public void launcherOpensTheSplashWhichGoesOnToTheMainScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash_Act.class.getName(), launch.getComponent().getClassName());
        Splash_Act splash = Robolectric.buildActivity(Splash_Act.class, launch).setup().get();
        Host.idle(100);
        // The first start moves on to the main screen only after the looper has run, and the
        // splash finishes.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // The pending job under StatusFiles.WATCHER_JOB_ID targets JobSchedulaer.
        assertEquals(JobSchedulaer.class.getName(), jobs.getPendingJob(StatusFiles.WATCHER_JOB_ID).getService().getClassName());

        // A second start finds the interstitial loaded and goes on at once; notifications are off
        jobs.cancelAll();
        PreferenceStore.instance.putBoolean("show_notification_pref", false, app);
        Splash_Act again = Robolectric.buildActivity(Splash_Act.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        Host.idle(100);
        // The first splash starts nothing further once the looper has run again.
        assertEquals(null, nextStarted(splash));
        assertNull(jobs.getPendingJob(StatusFiles.WATCHER_JOB_ID));
    }

    @Test
    public void backOnTheFirstTabReachesTheExitScreenWithItsAds() {
        MainActivity main = startMain();
        main.onBackPressed();
        Intent exit = nextStarted(main);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        ExitActivity screen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        Host.idle(100);
        // With the ads loaded, the banner and native ad containers show and both shimmers and the
        // no-ad image are hidden.
        assertEquals(View.VISIBLE, screen.bannerContainer.getVisibility());
        assertEquals(View.GONE, screen.adLoaderShimmer.getVisibility());
        assertEquals(View.VISIBLE, screen.nativeAdContainer.getVisibility());
        assertEquals(View.GONE, screen.noAdImageView.getVisibility());
        assertEquals(View.GONE, screen.nativeAdLoaderShimmer.getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
