/*
 * Rebuilds two static lists from the Saved folder in the app's internal files directory, creating
 * the folder when missing: .jpg files go to savedImages, .gif and .mp4 files go to savedVideos,
 * and other names are skipped.
 */
package app.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

public class StatusFileScanner {


    public static ArrayList<File> savedImages = new ArrayList<>();
    public static ArrayList<File> savedVideos = new ArrayList<>();
    public static void scan(Context context){

        savedImages.clear();
        savedVideos.clear();


        File folderSaved = new File(context.getFilesDir().toString() + "/Saved" );
        if (!folderSaved.exists() ){ folderSaved.mkdirs(); }

        File[] list = folderSaved.listFiles();
        // listFiles gives null on an I/O error, which leaves both lists empty after the clear.
        if (list != null) {
            for (File f : list) {
               if (f.getName().endsWith(".jpg")){
                    if (!savedImages.contains(f)){
                        savedImages.add(f);
                    }
                } else if (f.getName().endsWith(".gif") || f.getName().endsWith(".mp4")) {
                    if (!savedVideos.contains(f)) {
                        savedVideos.add(f);
                    }
                }
            }
        }
    }

}
