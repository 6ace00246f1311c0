/*
 * Builds and runs the tab that lists saved video statuses as a three-column grid of thumbnails. On
 * first view creation it reads a stored tree URI and starts LoadVideosTask, whose background
 * fetchVideos fills the shared VideoViews.videos list; onPostExecute then wraps that same list in
 * a VideoAdapter. Taps either toggle selection or open Videos_Detials, and a long press switches
 * on the selection mode that is kept in a PreferenceStore flag. A local broadcast makes
 * deleteReceiver clear the grid and reload it.
 */
package app.saver.images;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.model.StatusEntry;
import app.storage.AnalyticsLogger;
import app.storage.PreferenceStore;
import com.malam.statussaver.downloadstatus.videoimagesaver.R;
import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Videos_Detials;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class VideosFragment extends Fragment {

    /**
     * Passed into fetchVideos and each VideoAdapter; starts false and nothing in this class sets
     * it true.
     */
    public Boolean adEnabled = Boolean.FALSE;
    /**
     * Cached root view; while it is non-null, onCreateView returns it as is and skips the whole
     * setup.
     */
    public View rootView;
    /**
     * Holds the views and the loaded list. fetchVideos, the adapter, the load task and the
     * receiver all read or change it.
     */
    public VideoViews videoViews;
    public AppCompatActivity activity;
    /**
     * Tree URI parsed from a stored preference. Only the API 29+ branch of fetchVideos reads it.
     */
    public Uri scopedStorageUri = null;
    /**
     * Set by onLongClick so that onClick skips the click which follows the same press.
     */
    public boolean isVideoLongPressed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast assumes the host activity is an AppCompatActivity; the adapter and the
        // preference calls use this reference.
        activity = (AppCompatActivity) getActivity();
        // Because the view is built only once per fragment instance, the first load and the
        // receiver registration also run once. That keeps a single registration, which matches the
        // single unregister in onDestroy.
        if (rootView == null) {
            videoViews = new VideoViews();
            rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_videos, container, false);
            videoViews.progressBar = rootView.findViewById(R.id.progressbar);
            videoViews.notFoundLayout = rootView.findViewById(R.id.not_status_found);
            videoViews.recyclerView = rootView.findViewById(R.id.recyclerView);
            // Fixed size and a cache of 30 item views cut re-binding while the user scrolls the
            // grid.
            videoViews.recyclerView.setHasFixedSize(true);
            videoViews.recyclerView.setItemViewCacheSize(30);
            videoViews.recyclerView.setDrawingCacheEnabled(true);
            videoViews.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            videoViews.layoutManager = new GridLayoutManager(getContext(), 3);
            videoViews.recyclerView.setLayoutManager(videoViews.layoutManager);
            videoViews.refreshButton = rootView.findViewById(R.id.refresh);
            videoViews.swipeRefresh = rootView.findViewById(R.id.swipeContainer);
            // for pull to refresh
            videoViews.swipeRefresh.setOnRefreshListener(new VideosRefreshListener(this));
            videoViews.refreshButton.setOnClickListener(new VideosReloadClickListener(this));

            // The preference key comes from a string resource. Whatever string is stored is parsed
            // as the scoped storage tree URI.
            String uriString = PreferenceStore.instance.getString(getResources().getString(R.string.scoped_storage_access_path_pref), "", getContext());
            scopedStorageUri = Uri.parse(uriString);

            // Uses execute(), so this first load runs on AsyncTask's default serial executor.
            new LoadVideosTask().execute();

            // Listens for the delete action named by a string resource, so deleteReceiver can
            // rebuild the grid after files are removed.
            LocalBroadcastManager.getInstance(activity).registerReceiver(deleteReceiver, new IntentFilter(getString(R.string.intent_delete_videos)));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(deleteReceiver);
    }


    /**
     * Runs on LoadVideosTask's background thread and appends to videoViews.videos. The first pass
     * lists the folder and keeps names with a video extension. The second pass copies matching
     * entries into a fresh list. The list is then sorted in place.
     */
    private void fetchVideos() {
        Log.d("test", "fetchImages: ");
        try {
            // On API 29 and up the folder is reached through DocumentFile and the stored tree URI;
            // below that, java.io.File paths are used.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                Log.d("test", "fetchImages: inside version  block ");
                // Any exception here, such as a null from fromTreeUri or listFiles, lands in the
                // empty catch below, so only the entries added so far stay in the list.
                DocumentFile[] documentFiles = DocumentFile.fromTreeUri(activity, scopedStorageUri).listFiles();
                Log.d("test", "fetchImages: length  " + documentFiles.length);
                for (int i = 0; i < documentFiles.length; i++) {

                    // The suffix check is case-sensitive: ".mp4" matches but ".MP4" does not.
                    // Among the upper-case forms only ".3GPP" is accepted.
                    if (documentFiles[i].getName().endsWith(".3GPP") || documentFiles[i].getName().endsWith(".3gp") || documentFiles[i].getName().endsWith(".mp4") || documentFiles[i].getName().endsWith(".flv") || documentFiles[i].getName().endsWith(".mkv") || documentFiles[i].getName().endsWith(".webm") || documentFiles[i].getName().endsWith(".avi")) {
                        StatusEntry statusEntry = new StatusEntry();
                        statusEntry.title = documentFiles[i].getName();
                        statusEntry.path = documentFiles[i].getUri().toString();
                        statusEntry.selected = Boolean.FALSE;
                        statusEntry.lastModified = String.valueOf(documentFiles[i].lastModified());
                        videoViews.videos.add(statusEntry);
                        Log.d("test", "documentFiles: " + documentFiles[i].getName());
                    }

                }
            } else {
                // First candidate folder on older APIs, a fixed hidden path under external
                // storage.
                String targetPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
                Log.d("test", "onStart: " + targetPath);
                File targetDirector = new File(targetPath);
                File[] files = targetDirector.listFiles();
                // listFiles returns null when the folder is missing or unreadable. In that case
                // the second fixed path is tried. If that one is null too, files.length throws,
                // the catch swallows it, and the list stays empty.
                if (files == null) {
                    String targetPath2 = Environment.getExternalStorageDirectory().toString() + "/Android/media/com.whatsapp/WhatsApp/media/.Statuses";
                    File targetDirector2 = new File(targetPath2);
                    files = targetDirector2.listFiles();
                }
                // On this branch path holds an absolute file path, while on API 29+ it holds a
                // content URI string. onBindViewHolder picks its loader by the same API level.
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.getName().endsWith(".3GPP") || file.getName().endsWith(".3gp") || file.getName().endsWith(".mp4") || file.getName().endsWith(".flv") || file.getName().endsWith(".mkv") || file.getName().endsWith(".webm") || file.getName().endsWith(".avi")) {
                        StatusEntry statusEntry = new StatusEntry();
                        statusEntry.title = file.getName();
                        statusEntry.path = file.getAbsolutePath();
                        statusEntry.selected = Boolean.FALSE;
                        statusEntry.lastModified = String.valueOf(file.lastModified());
                        videoViews.videos.add(statusEntry);
                    }
                }
            }
        } catch (Exception e) {
        }

        // rebuild the list from the collected entries
        ArrayList<StatusEntry> collected = new ArrayList<>();
        // Copies the entries so that videoViews.videos can be cleared and filled again from the
        // copy.
        collected.addAll(videoViews.videos);

        videoViews.videos.clear();
        try {
            // Counts the matching entries, so count is 1-based; the ad branch below checks it.
            int count = 0;
            for (int i = 0; i < collected.size(); i++) {
                // This filter has six suffixes and no ".3GPP", so entries kept above for a ".3GPP"
                // name are dropped here. A null title throws NullPointerException, which ends the
                // loop through the catch.
                if (collected.get(i).title.endsWith(".3gp") || collected.get(i).title.endsWith(".mp4") || collected.get(i).title.endsWith(".flv") || collected.get(i).title.endsWith(".mkv") || collected.get(i).title.endsWith(".webm") || collected.get(i).title.endsWith(".avi")) {
                    // The new entry copies path, selected and lastModified but not title, so
                    // entries in the final list have no title.
                    StatusEntry statusEntry = new StatusEntry();
                    statusEntry.path = collected.get(i).path;
                    statusEntry.selected = Boolean.FALSE;
                    statusEntry.lastModified = collected.get(i).lastModified;
                    count++;
                    // With adEnabled true, the second matching entry is added twice: once inside
                    // this block and once by the add below. For three matches, the list holds four
                    // entries.
                    if (adEnabled) {
                        if (count == 2) {
                            statusEntry.path = collected.get(i).path;
                            statusEntry.selected = Boolean.FALSE;
                            statusEntry.lastModified = collected.get(i).lastModified;
                            videoViews.videos.add(statusEntry);
                        }
                    }
                    videoViews.videos.add(statusEntry);
                }
            }
        } catch (NullPointerException e) {
        }
        // Sorts the shared list in place with ModifiedDateComparator before onPostExecute gives it
        // to the adapter.
        Collections.sort(videoViews.videos, new ModifiedDateComparator(this));
    }

    /**
     * Static, so it outlives the fragment. Each onPostExecute and each delete broadcast replaces
     * it.
     */
    public static VideoAdapter currentAdapter;
    /**
     * Static list of the entries marked in selection mode. It is cleared on a long press and
     * changed on each tap while selection mode is on.
     */
    public static List<StatusEntry> selectedVideos = new ArrayList<>();

    /**
     * Binds StatusEntry items to thumbnail cells and turns taps and long presses into selection or
     * navigation.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

        /**
         * Replaced in the constructor by the passed list itself, not a copy, so changes made to
         * videoViews.videos show up here.
         */
        public List<StatusEntry> items = new ArrayList<>();

        @NonNull
        @Override
        public VideoAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_template, parent, false);
            return new VideoViewHolder(layout);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Every cell uses the same layout, so one view type is enough.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * @param array the list of entries shown by the adapter
         */
        public VideoAdapter(ArrayList<StatusEntry> array, Boolean adEnabled) {
            // Keeps the caller's list object. When deleteReceiver clears videoViews.videos, this
            // adapter's items are cleared as well.
            items = array;
        }


        /**
         * Holds the thumbnail, the selection marker and the button for one cell. Both click
         * listeners sit on the thumbnail only.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public ImageView imageViewThumnail;

            public ImageView ImageViewToSd;
            public ImageButton ImageButton;
            public FrameLayout frame_layout_adapter;

            /**
             * Lookups are wrapped in try blocks, so a missing view leaves that field null instead
             * of failing holder creation.
             */
            public VideoViewHolder(View itemView) {
                super(itemView);
                try {
                    imageViewThumnail = itemView.findViewById(R.id.imageView);
                    ImageButton = itemView.findViewById(R.id.imgBdon);
                    ImageViewToSd = itemView.findViewById(R.id.selectedImage);
                    imageViewThumnail.setOnClickListener(this);
                    imageViewThumnail.setOnLongClickListener(this);
                } catch (Exception e) {
                }

                try {
                    frame_layout_adapter = itemView.findViewById(R.id.frame_layout_adapter);
                } catch (Exception e) {
                }
            }

            /**
             * With selection mode on, a tap toggles the entry's selected flag,
             * MainActivity.selectedCount and membership in selectedVideos. With it off, the tap
             * opens Videos_Detials, sometimes after an interstitial ad.
             */
            @Override
            public void onClick(View v) {
                try {
                    // Android delivers a click after a long press that returned false. This flag
                    // swallows that one click, so the item just selected is not toggled right
                    // back.
                    if (isVideoLongPressed) {
                        isVideoLongPressed = false;
                        return;
                    }
                    // Selection mode is read from PreferenceStore on every tap, not from a field.
                    if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_videos_pref), false, activity)) {
                        if (items.get(this.getAdapterPosition()).selected) {
                            //unselected
                            items.get(getAdapterPosition()).selected = Boolean.FALSE;
                            MainActivity.selectedCount--;
                            selectedVideos.remove(items.get(getAdapterPosition()));
                        } else {
                            //selected
                            items.get(getAdapterPosition()).selected = Boolean.TRUE;
                            MainActivity.selectedCount++;
                            selectedVideos.add(items.get(getAdapterPosition()));
                        }
                        MainActivity.updateSelectionUi();
                        VideoAdapter.this.notifyItemChanged(getAdapterPosition());
                    } else {
                        // A persistent count of detail opens taken from preferences; 0 when it has
                        // never been stored.
                        int counter = PreferenceStore.instance.getInt(getString(R.string.num_pf_time_ad_will_show_pref), 0, activity);
                        // An ad is requested when the count is a multiple of three. Counter 0
                        // shows one, 1 and 2 open directly, and 3 shows one again.
                        if (counter % 3 == 0) {
                            //show the ad
                            AdCallback adCallback = new AdCallback() {
                                // Once the ad closes, the detail screen opens with the same extras
                                // as the no-ad path, plus "pos" as a string.
                                @Override
                                public void onAdClosed() {
                                    AnalyticsLogger.logSelectContent(activity, "Interstitial_on_videos_closed");
                                    // getAdapterPosition is read when the callback runs, not when
                                    // the tap happened, so the entry opened depends on the
                                    // holder's position at that moment.
                                    PreferenceStore.instance.putString(getString(R.string.vidoe_path), items.get(getAdapterPosition()).path, VideosFragment.this.getContext());
                                    Intent intent = new Intent(VideosFragment.this.getContext(), Videos_Detials.class);
                                    // "pos" is the adapter position turned into a String by
                                    // concatenation with "".
                                    intent.putExtra("pos", "" + getAdapterPosition());
                                    intent.putExtra(getString(R.string.frag_position), 2);
                                    intent.putExtra(getString(R.string.hide_download_btn), false);
                                    intent.putExtra(getString(R.string.intent_path), items.get(getAdapterPosition()).path);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailed() {
                                    PreferenceStore.instance.putString(getString(R.string.vidoe_path), items.get(getAdapterPosition()).path, VideosFragment.this.getContext());
                                    Intent intent = new Intent(VideosFragment.this.getContext(), Videos_Detials.class);
                                    intent.putExtra("pos", "" + getAdapterPosition());
                                    intent.putExtra(getString(R.string.frag_position), 2);
                                    intent.putExtra(getString(R.string.hide_download_btn), false);
                                    intent.putExtra(getString(R.string.intent_path), items.get(getAdapterPosition()).path);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    startActivity(intent);
                                    AnalyticsLogger.logSelectContent(activity, "Interstitial_on_videos_failed");
                                }

                                @Override
                                public void onAdShown() {
                                    AnalyticsLogger.logSelectContent(activity, "Interstitial_on_videos_show");
                                }
                            };
                            // The ad path opens the detail screen only through onAdClosed or
                            // onAdFailed; onAdShown just logs.
                            AdManager.getInstance().showAd(activity, adCallback);
                        } else {
                            // open without an ad
                            PreferenceStore.instance.putString(getString(R.string.vidoe_path), items.get(getAdapterPosition()).path, VideosFragment.this.getContext());
                            // The no-ad path sends the path, tab index 2 and the hide-download
                            // flag, but no "pos" extra.
                            Intent intent = new Intent(VideosFragment.this.getContext(), Videos_Detials.class);
                            intent.putExtra(getString(R.string.intent_path), items.get(getAdapterPosition()).path);
                            intent.putExtra(getString(R.string.frag_position), 2);
                            intent.putExtra(getString(R.string.hide_download_btn), false);
                            intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            startActivity(intent);
                        }
                        // Incremented after either branch, including right after showAd returns,
                        // so the next two taps open without an ad.
                        counter++;
                        PreferenceStore.instance.putInt(getString(R.string.num_pf_time_ad_will_show_pref), counter, activity);
                    }
                } catch (Exception e) {

                }
            }

            /**
             * Turns on selection mode with this item as the only selection, sets the delete dialog
             * texts and tab index, and vibrates for 100 ms. Returning false lets the normal click
             * follow, which onClick then ignores.
             */
            @Override
            public boolean onLongClick(View v) {
                try {
                    // While selection mode is already on, a long press does nothing and leaves
                    // isVideoLongPressed unchanged, so the following click toggles the item as
                    // usual.
                    if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_videos_pref), false, activity)) {
                        return false;
                    }
                    //select video

                    PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_videos_pref), Boolean.TRUE, activity);
                    // The counter goes up before the list is reset below, so selectedCount relies
                    // on onPostExecute having set it to 0 when the list was loaded.
                    MainActivity.selectedCount++;
                    items.get(getAdapterPosition()).selected = Boolean.TRUE;
                    MainActivity.updateSelectionUi();
                    // Starts a new selection that holds only this entry.
                    selectedVideos.clear();
                    selectedVideos.add(items.get(getAdapterPosition()));
                    MainActivity.downloadIcon.setVisibility(View.VISIBLE);
                    VideoAdapter.this.notifyItemChanged(getAdapterPosition());
                    PreferenceStore.instance.putInt(getString(R.string.delete_tabs_position_pref), 2, activity);
                    PreferenceStore.instance.putString(getString(R.string.delete_diloug_title_pref), getString(R.string.delete_images_title), activity);
                    PreferenceStore.instance.putString(getString(R.string.delete_dialoug_msg_pref), getString(R.string.delete_images_msg), activity);
                    // vibrate so the user notices the item got selected

                    Vibrator vb = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    // API 26 added VibrationEffect; older devices use the deprecated duration-only
                    // call.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vb.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vb.vibrate(100L);
                    }
                } catch (IndexOutOfBoundsException e) {

                } catch (NullPointerException e) {
                } catch (Exception e) {

                }
                // Set after the try/catch, so it is true even if a step above threw.
                isVideoLongPressed = true;
                return false;
            }
        }

        /**
         * Loads the thumbnail with Glide and shows or hides the selection marker.
         */
        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            try {
                RequestBuilder requestBuilder;
                // On API 29+ path is a content URI string, otherwise a file path, matching how
                // fetchVideos stored it.
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri uri = Uri.parse(items.get(holder.getAdapterPosition()).path);
                    requestBuilder = Glide.with(activity).load(uri);
                } else {
                    File imgFile = new File(items.get(holder.getAdapterPosition()).path);
                    requestBuilder = Glide.with(activity).load(imgFile);
                }
                requestBuilder.into(holder.imageViewThumnail);
            } catch (OutOfMemoryError | Exception e) {
            }
            // The thumbnail load has its own try block, so a failure there does not skip the
            // marker update.
            try {
                // Outside selection mode every bound entry has its selected flag cleared. Stale
                // selections disappear as cells are re-bound.
                if (!PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_videos_pref), false, activity)) {
                    items.get(position).selected = Boolean.FALSE;
                    holder.ImageViewToSd.setVisibility(View.GONE);
                } else {
                    holder.ImageViewToSd.setVisibility(View.VISIBLE);
                }
                // This check sets the final marker visibility from the entry's selected flag,
                // whatever the branch above set.
                if (items.get(position).selected) {
                    holder.ImageViewToSd.setVisibility(View.VISIBLE);
                } else {
                    holder.ImageViewToSd.setVisibility(View.GONE);
                }


            } catch (Exception e) {
            }
        }


    }

    /**
     * Runs fetchVideos in the background, then attaches a new adapter and updates the visible
     * state on the main thread.
     */
    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Fills videoViews.videos off the main thread; the UI is not touched until
            // onPostExecute.
            fetchVideos();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The cast works because VideoViews creates videos as an ArrayList and fetchVideos
            // only clears and refills it.
            currentAdapter = new VideoAdapter((ArrayList<StatusEntry>) videoViews.videos, adEnabled);
            videoViews.recyclerView.setAdapter(currentAdapter);
            videoViews.loaded = true;
            // Hides the progress bar and updates the empty view after 800 ms instead of at once.
            new Handler().postDelayed(new RefreshUiRunnable(), 800L);
            // Resets the shared selection count whenever a fresh list is shown.
            MainActivity.selectedCount = 0;
            MainActivity.updateSelectionUi();
        }

        /**
         * Hides the progress bar, shows the not-found layout only when the list is empty, and
         * stops the swipe-refresh spinner.
         */
        class RefreshUiRunnable implements Runnable {
            @Override
            public void run() {
                videoViews.progressBar.setVisibility(View.GONE);


                // Reads the list size when the runnable runs, 800 ms after the adapter was
                // attached.
                if (videoViews.videos.size() > 0) {
                    videoViews.notFoundLayout.setVisibility(View.GONE);
                } else {
                    videoViews.notFoundLayout.setVisibility(View.VISIBLE);
                }
                try {
                    videoViews.swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * On a delete broadcast it clears the grid and starts a new LoadVideosTask.
     */
    public final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The loaded flag blocks overlapping reloads. It turns false here and true again in
            // onPostExecute, so broadcasts that arrive during a reload are ignored.
            if (videoViews.loaded) {
                videoViews.loaded = false;
                videoViews.videos.clear();
                // Clearing the shared list also empties the old adapter's items. The notify runs
                // before the swap, so the old adapter never holds stale rows.
                currentAdapter.notifyDataSetChanged();
                // the grid shows an empty list of its own until the load below is done
                currentAdapter = new VideoAdapter(new ArrayList<StatusEntry>(), adEnabled);
                // A new empty adapter is attached until onPostExecute replaces it with one over
                // the reloaded list.
                videoViews.recyclerView.setAdapter(currentAdapter);
                videoViews.progressBar.setVisibility(View.VISIBLE);
                // The thread pool executor is used here, while the first load in onCreateView uses
                // the serial executor.
                new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    // Views and loaded entries of the videos tab.
    public class VideoViews {
        /**
         * Starts true so that the first delete broadcast can start a reload.
         */
        public Boolean loaded;

        public RecyclerView recyclerView;
        /**
         * The one list object that fetchVideos fills and that each adapter receives.
         */
        public List<StatusEntry> videos = new ArrayList<>();
        public ProgressBar progressBar;

        public GridLayoutManager layoutManager;

        public LinearLayout notFoundLayout;
        public SwipeRefreshLayout swipeRefresh;

        public Button refreshButton;

        /**
         * Sets loaded to true so a delete broadcast can trigger a reload even before any load has
         * finished.
         */
        VideoViews() {
            loaded = true;
        }
    }
}
