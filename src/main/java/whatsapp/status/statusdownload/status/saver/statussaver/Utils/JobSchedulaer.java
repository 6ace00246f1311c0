/*
 * Job entry point that starts the folder-watching service as a foreground service each time the
 * job runs.
 */
package whatsapp.status.statusdownload.status.saver.statussaver.Utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import whatsapp.status.statusdownload.status.saver.statussaver.Service.FileSystemObserverService;

public class JobSchedulaer extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), FileSystemObserverService.class));
        // the service is started, so the job's work is done
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the scheduler to reschedule the job if it is stopped early.
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Applies only if this class is started as a plain service; the job system binds it
        // instead.
        return START_STICKY;
    }
}
