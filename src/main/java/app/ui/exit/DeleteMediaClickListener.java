/*
 * Handles the confirm click of the details screen's delete dialog. It deletes the file at the
 * activity's filePath, asks the media scanner to rescan that path, sends a local broadcast whose
 * action is picked by the activity's fragPosition, shows a toast and logs an analytics event, then
 * dismisses the dialog and finishes the activity. The file's suffix picks both the toast text and
 * the event name.
 */
package app.ui.exit;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.storage.AnalyticsLogger;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.storage.StatusFiles;

import java.io.File;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Videos_Detials;

public class DeleteMediaClickListener implements View.OnClickListener {
    public final Videos_Detials activity;
    public final Dialog dialog;

    public DeleteMediaClickListener(Videos_Detials activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        StatusFiles.delete(activity, activity.filePath, activity.hideDownloadBtn);

        File outputFile = new File(activity.filePath);
        Intent intent = null;
        // Defaults to the video message; only a case-sensitive ".jpg" or ".png" suffix switches it
        // to the image message, so "photo.JPG" still reads "Video Deleted".
        String msg = "Video Deleted";

        if (activity.filePath.endsWith(".jpg") || activity.filePath.endsWith(".png")) {
            msg = "Image Deleted";
        }

        // Rescans the deleted path so the media index reflects the change; the completion callback
        // only logs the scanned path and the returned uri.
        MediaScannerConnection.scanFile(
                activity,
                new String[]{outputFile.toString()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

        // fragPosition values 1 to 4 map to the image, video, saved-image and saved-video delete
        // actions; any other value leaves intent null.
        switch (activity.fragPosition) {
            case 1:
                intent = new Intent(activity.getString(R.string.intent_delete_images));
                break;
            case 2:
                intent = new Intent(activity.getString(R.string.intent_delete_videos));
                break;
            case 3:
                intent = new Intent(activity.getString(R.string.intent_saved_delete_images));
                break;
            case 4:
                intent = new Intent(activity.getString(R.string.intent_saved_delete_videos));
                break;
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();

        // Uses the same suffix test as the toast text to choose between the photo and video event
        // names.
        if (activity.filePath.endsWith(".jpg") || activity.filePath.endsWith(".png")) {
            AnalyticsLogger.logSelectContent(activity, "Delete_Photos");
        } else {
            AnalyticsLogger.logSelectContent(activity, "Delete_Videos");
        }
        // The dialog is dismissed before the activity finishes, closing it while its host window
        // still exists.
        dialog.dismiss();
        activity.finish();
    }}
