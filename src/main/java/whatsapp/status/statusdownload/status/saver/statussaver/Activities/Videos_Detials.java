/*
 * Shows one status image or video named by the intent's path extra and lets the user download,
 * set-as, share or delete it, with an adaptive banner ad at the bottom and an interstitial shown
 * before leaving. onCreate reads the extras, decides between the image view and the video player
 * from the file extension, and registers the four action layouts with onClick. onClick dispatches
 * on the view id. The download case fills savedFiles before calling saveImage or saveVideo, which
 * use it to skip names already saved, so neither may run before it. onPause and onResume share
 * savedPosition to resume video playback where it stopped.
 */
package whatsapp.status.statusdownload.status.saver.statussaver.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import com.bumptech.glide.Glide;

import app.storage.StatusFiles;

import app.storage.AnalyticsLogger;
import app.storage.StatusFileScanner;
import app.ads.AdCallback;
import app.ads.AdManager;
import app.ui.exit.DeleteMediaClickListener;
import app.ui.exit.DialogDismissListener;
import app.ui.exit.VideosDetailsAdListener;
import app.ui.exit.VideosDetailsAdInitListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Videos_Detials extends AppCompatActivity implements View.OnClickListener {

    public int fragPosition=0;
    public LinearLayout shareLayout, setAsLayout, deleteLayout;
    /**
     * Either a content URI string or a file path; its extension is tested throughout the class to
     * choose between image and video handling.
     */
    public String filePath;
    public ImageView mainImageView;
    public VideoView videoView;
    public LinearLayout downloadLayout;
    public Boolean hideDownloadBtn = false;
    public FrameLayout adViewContainer;
    public com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    public AdView adView;

    /**
     * Playback position in milliseconds, captured in onPause and passed to seekTo in onResume; 0
     * until the first pause.
     */
    public int savedPosition = 0;
    /**
     * Stays null until the download case builds it; saveImage and saveVideo call contains on it,
     * so they depend on that case having run first.
     */
    public List<String> savedFiles;


    @Override
    public void onClick(View v) {

        // Ids match the four action layouts that onCreate registers with this listener.
        switch (v.getId()) {


            case R.id.download:

                // Collects the files already saved so they are not saved twice
                savedFiles = new ArrayList<>();

                // Public DCIM subfolder that saved statuses go to; listFiles returns null when the
                // folder does not exist yet, hence the check below.
                File saveFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/Nimbus Downloads");

                if (saveFile.listFiles() != null){
                    for (int s = 0; s < saveFile.listFiles().length; s++) {

                        // Full paths are stored as strings so the later contains checks can
                        // compare them with File.toString of the target file.
                        savedFiles.add(saveFile.listFiles()[s].toString());

                    }
                }
                try {
                    // Decoding turns percent-escaped separators back into slashes so getName
                    // yields the bare file name, e.g. a URI ending in %2Fabc.mp4 decodes to a path
                    // ending in /abc.mp4 and getName gives abc.mp4.
                    File file = new File(Uri.decode(filePath));
                    // Strictly above Q, so only API 30 and later copy through the content
                    // resolver; Q itself and older versions fall through to
                    // StatusFiles.saveStatus.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                        // Any extension other than .jpg or .png, not only the video extensions
                        // listed in onCreate, is copied as a video.
                        if (!filePath.endsWith(".jpg") && !filePath.endsWith(".png")){
                            saveVideo(filePath);
                        }else{

                            Uri contentUri = Uri.parse(filePath);
                            // The whole image is decoded into memory and then re-encoded by
                            // saveImage under its original name.
                            Bitmap save = MediaStore.Images.Media.getBitmap(getContentResolver(), contentUri);
                            saveImage(save, new File(file.toString()).getName());
                        }
                    }else{
                        // Older versions hand the raw path to StatusFiles.saveStatus; this branch
                        // shows its own toast before the shared one further down.
                        StatusFiles.saveStatus(this, filePath);

                        android.widget.Toast.makeText(this, "Status Saved", android.widget.Toast.LENGTH_SHORT).show();
                    }


                    // Path to rescan: the app-specific DCIM directory on Q and above, otherwise a
                    // folder directly under the external storage root; the completion callback
                    // only logs.
                    MediaScannerConnection.scanFile(this, new String[]{
                           new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? (getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/Nimbus Downloads/" + new File(file.toString()).getName()) : (Environment.getExternalStorageDirectory() + "/" + "Nimbus Downloads/" + new File(file.toString()).getName())).toString()
                    },
                            null,  // mimeTypes
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            }
                    );
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    android.widget.Toast.makeText(this, getString(R.string.opps_somthing_went_wrong), android.widget.Toast.LENGTH_LONG).show();
                    // Breaking here skips the analytics event, the broadcast and the success
                    // toast, so a failed save reports only the error.
                    break;
                }

                // Event name depends only on the extension: .jpg or .png count as photos,
                // everything else as videos.
                AnalyticsLogger.logSelectContent(this, filePath.endsWith(".jpg") || filePath.endsWith(".png") ? "Download_Photos" : "Download_Videos");

                // Local broadcast whose action comes from a string resource, so receivers in this
                // process registered for that action learn that a file was saved.
                Intent intent = new Intent(getString(R.string.intent_file_saved));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                android.widget.Toast.makeText(this, "Status Saved", android.widget.Toast.LENGTH_LONG).show();

                break;

            case R.id.set_as:
                Uri uriToImage = Uri.parse(filePath);
                // This value is replaced on the next assignment, which picks between the parsed
                // URI and a file URI.
                Uri uri = Uri.fromFile(new File(filePath));
                AnalyticsLogger.logSelectContent(this, filePath.endsWith(".jpg") || filePath.endsWith(".png") ? "Set_As_Photos" : "Set_As_Videos");

                uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && fragPosition != 3 && fragPosition != 4 ? uriToImage : Uri.fromFile(new File(filePath));

                // Only images get an attach-data chooser; onCreate also hides this layout for
                // video extensions, so a video never reaches here through the UI.
                if (filePath.endsWith("png") || filePath.endsWith("jpg")) {
                    // a file URI is handed over as the share does, with the VM policy reset
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    Intent intent1 = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent1.addCategory(Intent.CATEGORY_DEFAULT);
                    // The MIME type is image/jpeg even for PNG files.
                    intent1.setDataAndType(uri, "image/jpeg");
                    intent1.putExtra("mimeType", "image/jpeg");
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent1, "Set as:"));
                }


                break;

            case R.id.share:

                AnalyticsLogger.logSelectContent(this, filePath.endsWith(".jpg") || filePath.endsWith(".png") ? "Share_Photos" : "Share_Videos");

                if (fragPosition==3 || fragPosition == 4){
                    Uri uriSettings =  Uri.fromFile(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new File(filePath) : new File(filePath));
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, uriSettings);
                    share.setType("image/*");
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        startActivity(Intent.createChooser(share, "Share Internal Files"));
                    } catch (Exception exception) {
                        Log.d("TAG", "shareImage: " + exception.getMessage());
                    }

                }
                else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Uri screenshotUri = Uri.parse(filePath);
                        final Intent intentShare = new Intent();
                        intentShare.setAction(Intent.ACTION_SEND);
                        intentShare.setType("image/*");
                        intentShare.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intentShare.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                        // Every package that can handle the send intent is granted read access to
                        // the content URI before the chooser opens, so whichever target is picked
                        // can open it.
                        List<ResolveInfo> resInfoList = this.getPackageManager()
                                .queryIntentActivities(intentShare, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            this.grantUriPermission(packageName, screenshotUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        try {
                            this.startActivity(Intent
                                    .createChooser(intentShare, "Share via..")
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                        } catch (android.content.ActivityNotFoundException ex) {
                            // With no app able to receive the share, the error is only logged and
                            // the screen stays as it is.
                            Log.e("TAG", "ERROR, THERE ARE NO SHARE CLIENTS INSTALLED.");
                        }
                    } else {
                        Uri uri2 = Uri.fromFile(new File(filePath));
                        Intent share1 = null;
                        // Relaxes the VM policy so a file:// URI can be handed to other apps
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        share1 = new Intent();
                        share1.setAction(Intent.ACTION_SEND);
                        share1.setType("image/*");

                        share1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share1.putExtra(Intent.EXTRA_STREAM, uri2);
                        try {
                            startActivity(Intent.createChooser(share1, "Share via"));
                        } catch (ActivityNotFoundException ex) {
                            Log.d("TAG", "shareImage: " + ex.getMessage());
                        } catch (Exception exception) {
                            Log.d("TAG", "shareImage: " + exception.getMessage());
                        }
                    }

                }
                break;

            case R.id.delete:
                // Inflate the dialog with custom view
                final Dialog mDialog = new Dialog(this);
                try {
                    // A transparent window background lets the layout's own shape show; any
                    // failure is ignored and the default background stays.
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                } catch (Exception e) {

                }
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(R.layout.delete_dialoug);

                Button cancelButton = mDialog.findViewById(R.id.cancel);
                Button deleteButton = mDialog.findViewById(R.id.delete);
                deleteButton.setOnClickListener(new DeleteMediaClickListener(this, mDialog));
                cancelButton.setOnClickListener(new DialogDismissListener(this, mDialog));
                mDialog.show();
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Window features must be requested before setContentView, which is why this comes first.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_videos__detials);



        shimmerLayout = findViewById(R.id.ad_loader);
        // Shimmer placeholder animates in the ad container area while the banner loads.
        shimmerLayout.startShimmer();


        // Ad SDK initialization takes a listener object built with this activity.
        MobileAds.initialize(this, new VideosDetailsAdInitListener(this));

        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannerAd));
        adViewContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Ad width in dp is the screen width in pixels divided by density, truncated, e.g. 1080 px
        // at density 2.75 gives 392.7 and so 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Anchored adaptive size whose height the SDK picks for that width in the current
        // orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);

        // Ad events go to a listener class constructed with this activity; it is attached after
        // loadAd has been called.
        adView.setAdListener(new VideosDetailsAdListener(this));


        mainImageView = findViewById(R.id.main_imageview);

        // The path extra is required: the extension checks below and in every later callback call
        // methods on it directly.
        filePath = getIntent().getStringExtra(getString(R.string.intent_path));

        fragPosition = getIntent().getIntExtra(getString(R.string.frag_position), 1);
        // Defaults to false, keeping the download action visible unless the caller asks otherwise.
        hideDownloadBtn = getIntent().getBooleanExtra(getString(R.string.hide_download_btn),false);

        downloadLayout = findViewById(R.id.download);
        shareLayout = findViewById(R.id.share);
        setAsLayout = findViewById(R.id.set_as);
        deleteLayout = findViewById(R.id.delete);
        videoView = findViewById(R.id.video_view);
        try {
            if (hideDownloadBtn) {

            }
        }catch (Exception e){

        }

        // Eight extensions mark a video; any other path, including URI strings without one of
        // them, is loaded as an image with Glide.
        if (!filePath.endsWith(".mp4") && !filePath.endsWith(".3gp") && !filePath.endsWith(".3gpp") && !filePath.endsWith(".flv") && !filePath.endsWith(".avi") && !filePath.endsWith(".wmv") && !filePath.endsWith(".mkv") && !filePath.endsWith(".webm")) {
            Glide.with(this).load(filePath).into(mainImageView);
        } else {

            // Playback starts at once with a media controller anchored to the video view, and
            // set-as is hidden because only images support it.
            videoView.setVideoURI(Uri.parse(filePath));
            videoView.requestFocus();
            videoView.start();
            MediaController mediaController = new MediaController(this);

            mediaController.setAnchorView(videoView);
            videoView.setVisibility(View.VISIBLE);
            videoView.setMediaController(mediaController);
            setAsLayout.setVisibility(View.GONE);
        }

        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        setAsLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        if (hideDownloadBtn){
            // Hidden after the listener was attached, so the layout keeps its listener but cannot
            // be tapped.
            downloadLayout.setVisibility(View.GONE);
        }




    }

    /**
     * Writes a bitmap into the public DCIM save folder unless a file of that name is already in
     * savedFiles; on Q and above a MediaStore image row with that relative path is inserted and
     * its output stream receives the encoded bytes. The media scan at the end runs whether or not
     * anything was written.
     */
    public final void saveImage(Bitmap bitmap, String name) throws IOException {
        OutputStream fos;

        java.io.File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/Nimbus Downloads", name);
        if (!savedFiles.contains(file.toString())) {
            Log.d("TAG", "saveImage: saveImage");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                ContentResolver resolver = this.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                // MIME type follows the name: .png gives image/png, anything else image/jpeg,
                // matching the compress format chosen below.
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Nimbus Downloads");

                // Inserting the row returns the URI of the new media entry, which is then opened
                // for writing.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(imageUri);
                Log.d("TAG", "saveImageMedia: " + imageUri.toString());
            } else {
                fos = null;
            }


            // Quality 100 is the maximum for JPEG; PNG is lossless and ignores the quality value.
            boolean value = bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);

            Log.d("TAG", "saveImage: " + value);
            fos.flush();
            fos.close();
        }


        StatusFileScanner.scan(this);
    }


    /**
     * Copies the source stream opened from the URI string into a new MediaStore video row on Q and
     * above, skipping the copy when the same name already appears in savedFiles. The MIME type is
     * always video/mp4 whatever the extension, and the scan at the end runs in both cases.
     */
    public final void saveVideo(String filePath) throws IOException {
        java.io.File file = new File(Uri.decode(filePath));
        OutputStream out = null;

        // The duplicate check uses the decoded name, the same name later stored as DISPLAY_NAME.
        java.io.File checkFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/Nimbus Downloads", file.getName());
        if (!savedFiles.contains(checkFile.toString())) {
            InputStream in = getContentResolver().openInputStream(Uri.parse(filePath));
            Log.d("TAG", "saveImage: saveImage");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                ContentResolver resolver = this.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Nimbus Downloads");

                Uri videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                out = resolver.openOutputStream(videoUri);

            }

            try {

                // 1 KB chunks are copied until read returns -1 at end of stream; the > 0 test also
                // ends the loop on a zero-length read.
                byte[] buf = new byte[1024];
                int len;

                while ((len = in.read(buf)) > 0) {

                    out.write(buf, 0, len);

                }

                out.close();

                in.close();

                Log.d("TAG", "saveImage: saved");

            } catch (Exception e) {

                // On a copy failure both streams are closed and the exception rethrown, so the
                // download case's catch shows the error toast.
                Log.d("TAG", "saveImage: Exception" + e.getMessage());
                e.printStackTrace();
                in.close();
                out.close();
                throw e;
            }

            out.flush();
            out.close();
        }

        StatusFileScanner.scan(this);
    }

    @Override
    public void onBackPressed() {
        // Event name for the back action follows the same photo/video extension rule as the other
        // actions.
        AnalyticsLogger.logSelectContent(this, filePath.endsWith(".jpg") || filePath.endsWith(".png") ? "Interstitial_on_Back_to_Photos" : "Interstitial_on_Back_to_Video");
        // The activity finishes only once the interstitial is closed or fails to show; onAdShown
        // does nothing, so the screen stays underneath while the ad is up.
        AdManager.getInstance().showAd(this, new AdCallback() {
            @Override
            public void onAdClosed() {
                Videos_Detials.this.finish();
            }

            @Override
            public void onAdFailed() {
                Videos_Detials.this.finish();
            }

            @Override
            public void onAdShown() {

            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Only video extensions touch the player; any exception here, such as a player not
            // ready to report its position, is ignored.
            if (filePath.endsWith(".mp4") || filePath.endsWith(".3gp") || filePath.endsWith(".3gpp") || filePath.endsWith(".flv") || filePath.endsWith(".avi") || filePath.endsWith(".wmv") || filePath.endsWith(".mkv") || filePath.endsWith(".webm")) {
                savedPosition = videoView.getCurrentPosition();
                videoView.pause();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (filePath.endsWith(".mp4") || filePath.endsWith(".3gp") || filePath.endsWith(".3gpp") || filePath.endsWith(".flv") || filePath.endsWith(".avi") || filePath.endsWith(".wmv") || filePath.endsWith(".mkv") || filePath.endsWith(".webm")) {
                // Seeks to the position stored in onPause and restarts playback; on the first
                // resume the position is 0, the start of the video onCreate already began playing.
                videoView.seekTo(savedPosition);
                videoView.start();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
