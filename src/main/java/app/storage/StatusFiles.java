package app.storage;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import whatsapp.status.statusdownload.status.saver.statussaver.Utils.JobSchedulaer;

/**
 * The app's own save, delete and watcher-start logic that the screens call.
 */
public class StatusFiles {

    public static final int WATCHER_JOB_ID = 1;

    /**
     * The saved folder, the one the Saved tab lists: DCIM/Nimbus Downloads in shared storage above
     * API 29, the app's own DCIM folder at 29, shared storage's root below.
     */
    public static File savedFolder(Context context) {
        if (Build.VERSION.SDK_INT > 29) {
            return new File(Environment.getExternalStorageDirectory() + "/DCIM/Nimbus Downloads");
        } else if (Build.VERSION.SDK_INT == 29) {
            return new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/Nimbus Downloads");
        }
        return new File(Environment.getExternalStorageDirectory() + "/Nimbus Downloads");
    }

    /** Saves one status, given as a file path or, at API 29, as a document URI. */
    public static void saveStatus(Context context, String path) throws IOException {
        InputStream in = path.startsWith(ContentResolver.SCHEME_CONTENT)
                ? context.getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path);
        copy(in, new File(savedFolder(context), new File(Uri.decode(path)).getName()));
    }

    /** Saves one status file; a file that isn't there is left alone. */
    public static void saveFile(Context context, File file) throws IOException {
        if (file.isFile()) {
            copy(new FileInputStream(file), new File(savedFolder(context), file.getName()));
        }
    }

    /** Deletes one item: a saved file or a status file by path, a status document by its URI. */
    public static void delete(Context context, String path, boolean saved) {
        if (!saved && path.startsWith(ContentResolver.SCHEME_CONTENT)) {
            DocumentFile.fromSingleUri(context, Uri.parse(path)).delete();
        } else {
            new File(path).delete();
        }
    }

    /** Schedules JobSchedulaer to run at once; the job starts the watcher service. */
    public static void scheduleWatcher(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(WATCHER_JOB_ID, new ComponentName(context, JobSchedulaer.class))
                .setOverrideDeadline(0)
                .build());
    }

    /** Copies in to target, replacing a copy saved before. */
    public static void copy(InputStream in, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
