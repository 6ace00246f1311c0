/*
 * Deletes every file in the selection list of the tab named by the stored
 * delete_tabs_position_pref code, then tells the UI to refresh. TabPageChangeListener writes that
 * code as pages change, and it picks one of four static lists: 1 ImagesFragment, 2 VideosFragment,
 * 3 SavedImagesFragment, 4 SavedVideosFragment. Each entry is deleted through StatusFiles and its
 * path is rescanned, then the list is cleared. A local broadcast is sent for that tab, a toast is
 * shown, the select-all box is unchecked and the dialog is dismissed.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.storage.StatusFiles;

import app.saver.images.ImagesFragment;
import app.saver.images.SavedImagesFragment;
import app.saver.images.SavedVideosFragment;
import app.saver.images.VideosFragment;
import app.storage.PreferenceStore;

import java.io.File;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class DeleteSelectedClickListener implements View.OnClickListener {
    public final  MainActivity activity;
    public final Dialog dialog;

    public DeleteSelectedClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Reads the tab code with 1 passed beside the key, the code stored for the first page;
        // after paging to position 2 the code is 3, so the saved images branch runs.
        int tab = PreferenceStore.instance.getInt(activity.getString(R.string.delete_tabs_position_pref), 1, activity);
        // The branches are nested: 2 is videos, 4 is saved videos, 3 reaches the inner else for
        // saved images, and 1 reaches the outer else.
        if (tab != 1) {
            if (tab == 2) {
                for (int index = 0; index < VideosFragment.selectedVideos.size(); index++) {
                    try {
                        // The third argument is false for the two status lists and true for the
                        // two saved lists; an exception on one file is dropped so the loop carries
                        // on with the next entry.
                        StatusFiles.delete(activity, VideosFragment.selectedVideos.get(index).path, false);
                    } catch (Exception ignored) {
                    }
                    // The path goes to the media scanner after each delete attempt, whether or not
                    // it succeeded, so the system media index can follow the removal; the callback
                    // only logs the path and the uri.
                    MediaScannerConnection.scanFile(activity, new String[]{new File(VideosFragment.selectedVideos.get(index).path).toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                }
                // The list is cleared only after the loop, because the loop reads entries by
                // index; clearing also stops a later delete from repeating these paths.
                VideosFragment.selectedVideos.clear();
                // Only the videos branch resets this long-press flag, and it writes through
                // MainActivity.activeContext rather than through activity.
                PreferenceStore.instance.putBoolean(activity.getString(R.string.long_pressd_videos_pref), Boolean.FALSE, MainActivity.activeContext);
                intent = new Intent(activity.getString(R.string.intent_delete_videos));
            } else if (tab != 3) {
                if (tab == 4) {
                    for (int index = 0; index < SavedVideosFragment.selectedVideos.size(); index++) {
                        try {
                            StatusFiles.delete(activity, SavedVideosFragment.selectedVideos.get(index).path, true);
                        } catch (Exception ignored) {
                        }
                        MediaScannerConnection.scanFile(activity, new String[]{new File(SavedVideosFragment.selectedVideos.get(index).path).toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
                    }
                    SavedVideosFragment.selectedVideos.clear();
                    intent = new Intent(activity.getString(R.string.intent_saved_delete_videos));
                }
            } else {
                for (int index = 0; index < SavedImagesFragment.selectedImages.size(); index++) {
                    try {
                        StatusFiles.delete(activity, SavedImagesFragment.selectedImages.get(index).path, true);
                    } catch (Exception ignored) {
                    }
                    MediaScannerConnection.scanFile(activity, new String[]{new File(SavedImagesFragment.selectedImages.get(index).path).toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                }
                SavedImagesFragment.selectedImages.clear();
                intent = new Intent(activity.getString(R.string.intent_saved_delete_images));
            }
        } else {
            for (int index = 0; index < ImagesFragment.selectedItems.size(); index++) {
                try {
                    StatusFiles.delete(activity, ImagesFragment.selectedItems.get(index).path, false);
                } catch (Exception ignored) {
                }
                MediaScannerConnection.scanFile(activity, new String[]{new File(ImagesFragment.selectedItems.get(index).path).toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            }
            ImagesFragment.selectedItems.clear();
            intent = new Intent(activity.getString(R.string.intent_delete_images));
        }
        // Sent through LocalBroadcastManager, so the broadcast stays within this app's process,
        // and only after the deletes and the clear have run.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        Toast.makeText(activity, "Selected file(s) Deleted",
                Toast.LENGTH_LONG).show();
        // selectAllCheckBox is a static field on MainActivity; the dialog is dismissed last, after
        // the reset.
        MainActivity.selectAllCheckBox.setChecked(false);
        dialog.dismiss();
    }

}
