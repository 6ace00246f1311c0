/*
 * Watches the status media folder and posts a notification each time a file is moved into it. A
 * start request picks the folder, replaces any previous watcher and marks the running preference
 * true. onDestroy stops the watcher and marks it false, and onTrimMemory pauses or resumes the
 * same watcher. onCreate must run first: it stores the context that the static notification helper
 * reads and, from API 26, puts the service in the foreground. The watcher callback passes the file
 * type to the helper, which builds a tap-to-open notification for the main activity.
 */
package whatsapp.status.statusdownload.status.saver.statussaver.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.storage.FileWatcher;
import app.storage.PreferenceStore;

import java.io.File;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class FileSystemObserverService extends Service {

    /**
     * Set to the service itself in onCreate; showStatusNotification reads it, so it is null until
     * onCreate has run.
     */
    public Context context;
    /**
     * Replaced on each start command and null until the first one, which is why onDestroy and
     * onTrimMemory check it before use.
     */
    public FileWatcher fileObserver;
    /**
     * Chosen on each start command; the pre-API-26 notification also hands it to the activity as
     * an extra.
     */
    public String statusPath;

    /**
     * Posts one notification per call. On API 26+ an image uses id 4 and anything else id 3, so a
     * new event of the same kind replaces the earlier notice instead of stacking; below API 26
     * every event shares id 92. isImage also travels as an extra so the opened activity can tell
     * which kind arrived.
     */
    public static void showStatusNotification(FileSystemObserverService service, Boolean isImage) {
        int mNotificationId = 3;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Intent intent = new Intent(service.context, MainActivity.class);
            intent.putExtra(service.getString(R.string.is_image_intent), isImage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (isImage) {
                Context context1 = service.context;
                String title = service.getString(R.string.app_name);
                String message = service.getString(R.string.image_status_availible_please_check);
                NotificationManager notificationManager = (NotificationManager) context1.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationId = 4;
                // Both kinds share one channel keyed by the APK path; creating a channel whose id
                // already exists keeps the existing one rather than adding a second.
                String NOTIFICATION_CHANNEL_ID = service.getPackageCodePath();
                String channelName = service.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                notificationManager.createNotificationChannel(mChannel);


                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context1);
                taskStackBuilder.addNextIntent(intent);

                // The request code equals the notification id, so image and video taps get
                // separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras of one
                // that already exists.
                PendingIntent releasePendingIntent = taskStackBuilder
                        .getPendingIntent(mNotificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationManager.createNotificationChannel(mChannel);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context1, NOTIFICATION_CHANNEL_ID);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(title);
                builder.setAutoCancel(true);
                builder.setContentText(message);
                builder.setContentIntent(releasePendingIntent);
                Notification notification = builder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(mNotificationId, builder.build());
            }else {
                Context context1 = service.context;
                String title = service.getString(R.string.app_name);
                String message = service.getString(R.string.video_status_availible_please_check);
                NotificationManager notificationManager = (NotificationManager) context1.getSystemService(Context.NOTIFICATION_SERVICE);


                String NOTIFICATION_CHANNEL_ID = service.getPackageCodePath();
                String channelName = service.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                notificationManager.createNotificationChannel(mChannel);


                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context1);
                taskStackBuilder.addNextIntent(intent);

                PendingIntent releasePendingIntent = taskStackBuilder
                        .getPendingIntent(mNotificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationManager.createNotificationChannel(mChannel);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context1, NOTIFICATION_CHANNEL_ID);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(title);
                builder.setAutoCancel(true);
                builder.setContentText(message);
                builder.setContentIntent(releasePendingIntent);
                Notification notification = builder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(mNotificationId, builder.build());
            }
        }else {


            // Channels do not exist before API 26, so the null channel id has no effect here and
            // PRIORITY_MIN alone sets how low the notice ranks.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, null);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(service.getString(R.string.app_name));
            builder.setContentText(service.getString(R.string.new_status_availible_please_check));
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
            Intent intent2 = new Intent(service, MainActivity.class);
            intent2.putExtra(service.getString(R.string.is_image_intent), isImage);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Keyed by the app-name string, this extra carries the watched folder path to the
            // activity.
            intent2.putExtra(service.getString(R.string.app_name), service.statusPath);
            builder.setContentIntent(PendingIntent.getActivity(service, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT));
            ((NotificationManager) service.getSystemService(NOTIFICATION_SERVICE)).notify(92, builder.build());
        }
    }

    public FileSystemObserverService() {
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any watcher event, since showStatusNotification builds its intents
        // and manager from service.context.
        context = this;


        try {
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= 26) {
                int mNotificationId = 133;
                String NOTIFICATION_CHANNEL_ID = this.getPackageName();
                String channelName = this.getString(R.string.app_name);
                // IMPORTANCE_NONE keeps this channel's notices out of the shade while still
                // supplying the notification that startForeground needs.
                int importance = NotificationManager.IMPORTANCE_NONE;
                NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(chan);

                Intent intent = (new Intent(this.context, MainActivity.class)).putExtra(this.getString(R.string.is_image_intent), true);
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this.context);
                taskStackBuilder.addNextIntent(intent);
                PendingIntent releasePendingIntent = taskStackBuilder
                        .getPendingIntent(mNotificationId, PendingIntent.FLAG_UPDATE_CURRENT);

                mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                mBuilder.setOngoing(true);
                mBuilder.setSmallIcon(R.mipmap.noti_icon);
                mBuilder.setContentTitle(this.getString(R.string.app_name));
                mBuilder.setContentText(this.getString(R.string.you_will_be_notify_when_status_avalible));
                mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                mBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
                mBuilder.setContentIntent(releasePendingIntent);

                // The receiver and the job start this service with startForegroundService on API
                // 26+, and the system requires startForeground to follow; below 26 the service
                // runs with no foreground notice.
                startForeground(mNotificationId, mBuilder.build());
            }
        }catch (Exception e){
            // If the foreground setup throws, the service stops itself rather than run without its
            // notice.
            stopSelf();
        }



    }


 
    @Override
    public void onDestroy() {
        FileWatcher fileWatcher = this.fileObserver;
        if (fileWatcher != null) {
            fileWatcher.stopWatching();
        }
        // Marks the watcher as no longer active for the rest of the app; onStartCommand sets it
        // back to true.
        PreferenceStore.instance.putBoolean(getString(R.string.service_is_running_pref), Boolean.FALSE, getApplicationContext());
        super.onDestroy();
    }


 
    @Override
    public void onTrimMemory(int level) {
        // Pausing keeps the same watcher object, so resuming watches the same folder again; for
        // example TRIM_MEMORY_UI_HIDDEN is outside the three running levels and restarts watching.
        super.onTrimMemory(level);
        // Stop watching at the running-moderate/low/critical levels, resume at any other level
        if (level != TRIM_MEMORY_RUNNING_MODERATE && level != TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_RUNNING_CRITICAL) {
            FileWatcher fileWatcher = this.fileObserver;
            if (fileWatcher != null) {
                fileWatcher.startWatching();
            }
        } else {
            FileWatcher fileWatcher = this.fileObserver;
            if (fileWatcher != null) {
                fileWatcher.stopWatching();
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
            // From Android 10 the folder under Android/media is preferred when it exists;
            // otherwise, and on older versions, the legacy WhatsApp media folder is watched.
            statusPath = Environment.getExternalStorageDirectory()+"/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

            File directory = new File(statusPath);
            if (directory.exists()){

            }else {
                statusPath = Environment.getExternalStorageDirectory()+"/WhatsApp/Media/.Statuses";
            }
        }else {
            statusPath = Environment.getExternalStorageDirectory()+"/WhatsApp/Media/.Statuses";
        }

        // a second start replaces the watcher, so the one from the first start stops here
        if (this.fileObserver != null) this.fileObserver.stopWatching();
        // The anonymous subclass holds a reference to this service, which it hands to
        // showStatusNotification on each event.
        this.fileObserver = new FileWatcher(statusPath) {

            @Override
            public void onFileEvent(int event, String path) {

                // Only moves into the folder count, and the entry named .probe is skipped. For
                // "a.jpg" the type is true and the image notice (id 4 on API 26+) is posted; for
                // "a.mp4", or any name not ending in .png or .jpg, it is false and the video
                // notice (id 3) is posted.
                if (event == FileObserver.MOVED_TO && !path.equals(".probe")) {
                    Boolean type = path.endsWith(".png") || path.endsWith(".jpg");

                    showStatusNotification(FileSystemObserverService.this, type);
                }
            }
        };
        this.fileObserver.startWatching();
        PreferenceStore.instance.putBoolean(getString(R.string.service_is_running_pref), Boolean.TRUE, getApplicationContext());
        // The base implementation returns a sticky mode, so the system may recreate the service
        // after killing it and call onStartCommand again, which rebuilds the watcher.
        return super.onStartCommand(intent, flags, startId);
    }


}
