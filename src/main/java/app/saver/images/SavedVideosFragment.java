/*
 * Shows the video files found in one download folder as a three-column grid, and lets the user
 * open one in a detail screen or long-press to start multi-selection. LoadVideosTask runs
 * loadSavedVideos off the main thread to fill views.videos. Then, on the main thread, it wraps
 * that same list in a new VideoAdapter and posts HideLoaderRunnable to update the empty state.
 * Four local broadcasts reach fileReceiver, which clears the list and starts another load unless
 * one is running. Selection state lives in a preference flag, in each entry's selected field, in
 * the static selectedVideos list and in MainActivity.selectedCount, and the click handlers keep
 * these in step.
 */
package app.saver.images;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.model.StatusEntry;
import app.storage.AnalyticsLogger;
import app.storage.PreferenceStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.NativeAdLayout;
import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Videos_Detials;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class SavedVideosFragment extends Fragment {

   /**
    * Groups the widgets and the video list that the load task, the receiver and HideLoaderRunnable
    * all reach through the views field.
    */
   public class VideoViews {
        public ProgressBar progressBar;
        public RecyclerView recyclerView;
        /**
         * Filled by loadSavedVideos on a worker thread and handed by reference to each adapter
         * built in onPostExecute, so clearing it also empties the adapter that wraps it.
         */
        public List<StatusEntry> videos = new ArrayList<>();
        public Button refreshButton;
        public TextView notFoundText;
        public LinearLayout notFoundLayout;
        public SwipeRefreshLayout swipeRefresh;
        public GridLayoutManager layoutManager;
        // true while a load runs; a broadcast that comes meanwhile starts no second one
        public Boolean reloadPending = true;
    }
    /**
     * Static, so one list is shared by every instance; onClick adds and removes entries, and
     * onLongClick clears it before adding the first pick.
     */
    public static List<StatusEntry> selectedVideos = new ArrayList<>();
    public AppCompatActivity activity;
    public View rootView;
    public VideoViews views;
    public Boolean adEnabled = false;

    /**
     * Set by onLongClick to swallow the click that Android still delivers on release when
     * onLongClick returns false.
     */
    public boolean skipNextClick = false;

    public SavedVideosFragment() {
    }

    /**
     * Appends each file in the download folder whose name ends with a listed video extension, then
     * sorts the whole list with DateComparator; it never clears the list, so a reload must clear
     * it first, as fileReceiver does.
     */
    public static void loadSavedVideos(SavedVideosFragment fragment) {

        try {
            String savedPath;
            String folderName ;

            // Picks the folder by API level: above 29 it is the DCIM folderName under the shared
            // storage root, at exactly 29 it is folderName inside the app's own external DCIM
            // directory, and below 29 it is folderName at the storage root.
            if(Build.VERSION.SDK_INT>=29){
                if (Build.VERSION.SDK_INT > 29){
                    folderName  = "/DCIM/Nimbus Downloads";
                    savedPath = Environment.getExternalStorageDirectory() + folderName;
                }else {
                    folderName = "/Nimbus Downloads";
                    savedPath = fragment.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM) + folderName;
                }
            }else{
                folderName = "/Nimbus Downloads";
                savedPath = Environment.getExternalStorageDirectory() + folderName;
            }
            File savedFileLocation = new File(savedPath);
            Log.d("TAG", "fetchSavedImages: "+savedPath);
            // listFiles returns null when the folder is missing or unreadable; reading length then
            // throws, the catch below logs it, and nothing is added.
            File[] listFile = savedFileLocation.listFiles();
            Log.d("TAG", "fetchSavedImages: "+listFile.length);
            StatusEntry item;
            for (File file : listFile) {


                // Matching is case-sensitive on the end of the name, so clip.3GPP and clip.3gp are
                // both taken while clip.MP4 is skipped.
                if (file.getName().endsWith(".webm") || file.getName().endsWith(".mp4") || file.getName().endsWith(".3GPP") || file.getName().endsWith(".3gp") || file.getName().endsWith(".mp4") || file.getName().endsWith(".flv") || file.getName().endsWith(".mkv") || file.getName().endsWith(".webm") || file.getName().endsWith(".avi")) {

                item = new StatusEntry();
                item.title = file.getName();
                item.path = file.getAbsolutePath();
                    Log.d("TAG", "fetchSavedImages: "+file.getAbsolutePath());
                item.selected = false;
                // Stored as decimal text of the epoch milliseconds from File.lastModified, which
                // gives 0 when the time cannot be read.
                item.lastModified = String.valueOf(file.lastModified());
                fragment.views.videos.add(item);}

            }

        } catch (Exception e) {
            // An exception part way through stops the loop but keeps the entries already added,
            // and the sort below still runs on them.
            Log.d("TAG", "fetchSavedImages: Exception --> "+e.getMessage());
        }
        Collections.sort(fragment.views.videos, new DateComparator(fragment));
    }

    /**
     * Static, so it is shared by every instance; each finished load and each broadcast replaces it
     * with a new adapter.
     */
    public static VideoAdapter adapter;

    /**
     * Registered under four local broadcast actions in onCreateView, and any of them starts the
     * same full reload.
     */
    public final BroadcastReceiver fileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (views.reloadPending) return;
            views.reloadPending = true;
            views.videos.clear();
            // At this point the current adapter wraps views.videos itself, so it is told its list
            // is now empty before it is replaced.
            adapter.notifyDataSetChanged();

            // the grid shows an empty list of its own until the load below is done
            adapter = new VideoAdapter(new ArrayList<StatusEntry>(), adEnabled);
            views.recyclerView.setAdapter(adapter);
            views.progressBar.setVisibility(View.VISIBLE);
            // Uses the thread pool executor, while the first load in onCreateView runs on
            // AsyncTask's default serial executor.
            new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AppCompatActivity) getActivity();
        // rootView is kept in the fragment instance, so the views, the first load and the receiver
        // registrations are set up once per fragment, and later calls return the cached view.
        if (rootView == null) {
            views = new VideoViews();

            rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_videos, container, false);
            views.progressBar = rootView.findViewById(R.id.progressbar);
            views.notFoundLayout = rootView.findViewById(R.id.not_status_found);
            views.recyclerView = rootView.findViewById(R.id.recyclerView);

            views.recyclerView.setHasFixedSize(true);

            views.recyclerView.setItemViewCacheSize(30);
            views.recyclerView.setDrawingCacheEnabled(true);

            views.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // Three cells per row.
            views.layoutManager = new GridLayoutManager(getContext(), 3);

            views.recyclerView.setLayoutManager(views.layoutManager);

            views.refreshButton = rootView.findViewById(R.id.refresh);
            views.notFoundText = rootView.findViewById(R.id.images_not_found);
            views.swipeRefresh = rootView.findViewById(R.id.swipeContainer);
            views.swipeRefresh.setOnRefreshListener(new SavedVideosRefreshListener(this));
            views.refreshButton.setOnClickListener(new SavedVideosReloadClickListener(this));

            // First load; since reloadPending starts as true, fileReceiver ignores broadcasts
            // until this load's onPostExecute clears it.
            new LoadVideosTask().execute();


            // The same receiver object is registered under four filters, one per action string, so
            // all four actions reach the one onReceive.
            LocalBroadcastManager.getInstance(activity).registerReceiver(fileReceiver, new IntentFilter(getString(R.string.intent_delete_gallery_videos)));
            LocalBroadcastManager.getInstance(activity).registerReceiver(fileReceiver, new IntentFilter(getString(R.string.intent_file_saved_videos)));
            LocalBroadcastManager.getInstance(activity).registerReceiver(fileReceiver, new IntentFilter(getString(R.string.intent_saved_delete_videos)));
            LocalBroadcastManager.getInstance(activity).registerReceiver(fileReceiver, new IntentFilter(getString(R.string.intent_file_saved)));
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A single unregister call removes the receiver from all four filters it was registered
        // with.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(fileReceiver);
    }

    /**
     * Binds a list of entries to one cell layout; the list passed in is kept by reference, not
     * copied.
     */
    public class VideoAdapter extends RecyclerView.Adapter {

        public List<StatusEntry> videos = new ArrayList<>();

        /**
         * Cell holder whose thumbnail takes both taps and long presses; the two handlers
         * coordinate through the selection preference and skipNextClick.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

            public ImageView thumbnail;
            public ImageButton actionButton;
            public ImageView selectedMark;
            public ImageView playButton;




            public RelativeLayout adLayout;
            public RelativeLayout contentLayout;
            public ProgressBar adProgress;
            public FrameLayout adFrame;

            public NativeAdLayout nativeAdLayout;
            public LinearLayout loadingAdLayout;

            public VideoViewHolder(View view) {
                super(view);

                // findViewById returns null for an id missing from the cell layout, and the
                // listener calls then throw; the empty catch lets the holder be built anyway,
                // without listeners.
                try {
                    thumbnail = view.findViewById(R.id.imageView);
                    actionButton=view.findViewById(R.id.imgBdon);
                    selectedMark = view.findViewById(R.id.selectedImage);
                    playButton = view.findViewById(R.id.play_btn);
                    thumbnail.setOnClickListener(this);
                    thumbnail.setOnLongClickListener(this);
                } catch (Exception e) {
                }

                try {
                    adLayout = view.findViewById(R.id.ad_layout);
                    contentLayout = view.findViewById(R.id.content);
                    adProgress = view.findViewById(R.id.progressbar_4_ad);

                    adFrame = view.findViewById(R.id.frame_layout_adapter);
                    nativeAdLayout = view.findViewById(R.id.nativeAdLayout);
                    loadingAdLayout = view.findViewById(R.id.loading_ad_layout);


                } catch (Exception e) {

                }





            }


            /**
             * A tap either toggles the entry's selection, when selection mode is on, or opens the
             * video in Videos_Detials, in some cases behind an interstitial ad.
             */
            @Override
            public void onClick(View v) {


                try {
                    // Consumes the tap that follows the long press that just turned selection mode
                    // on, so that entry is not toggled straight back off.
                    if (skipNextClick){
                        skipNextClick = false;
                        return;
                    }
                    // Selection mode is a stored boolean preference, defaulting to false, that
                    // onLongClick sets.
                    boolean selectionMode = PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_downloaded_videos_pref), false, activity);

                    if (selectionMode) {
                        // Each toggle moves the entry's flag, MainActivity.selectedCount and
                        // selectedVideos together, so the three stay consistent.
                        if (videos.get(getAdapterPosition()).selected) {
                            videos.get(getAdapterPosition()).selected = false;
                            MainActivity.selectedCount--;
                            selectedVideos.remove(videos.get(getAdapterPosition()));
                        } else {
                            videos.get(getAdapterPosition()).selected = true;
                            MainActivity.selectedCount++;
                            selectedVideos.add(videos.get(getAdapterPosition()));
                        }
                        MainActivity.updateSelectionUi();

                        VideoAdapter.this.notifyItemChanged(getAdapterPosition());
                        return;
                    }
                    // The counter is read here and written after the branch, so the value tested
                    // is the number of earlier openings: stored values 0, 1, 2 and 3 give an ad, a
                    // direct opening, a direct opening and an ad.
                    int galleryOverPopUpAdCounter2 = PreferenceStore.instance.getInt(getString(R.string.num_pf_time_ad_will_show_pref), 0, activity);

                    // An interstitial ad is shown on every third opening.
                    if (galleryOverPopUpAdCounter2 % 3 == 0){
                        // Both onAdClosed and onAdFailed open the same detail screen, so the video
                        // opens whether or not the ad shows; onAdShown only logs.
                        AdManager.getInstance().showAd(activity, new AdCallback() {
                            @Override public void onAdClosed() {
                                AnalyticsLogger.logSelectContent(activity, "Interstitial_on_saved_videos_closed");
                                PreferenceStore.instance.putString(getString(R.string.vidoe_path), VideoAdapter.this.videos.get(getAdapterPosition()).path, SavedVideosFragment.this.getContext());
                                Intent intent = new Intent(SavedVideosFragment.this.getContext(), Videos_Detials.class);
                                // Only the ad paths pass the adapter position, as a string under
                                // "pos"; the direct path below leaves it out.
                                intent.putExtra("pos", "" + getAdapterPosition());
                                // Passes tab position 4, the same number onLongClick writes as the
                                // delete tab position, plus a true hide_download_btn flag.
                                intent.putExtra(getString(R.string.frag_position), 4);
                                intent.putExtra(getString(R.string.hide_download_btn), true);

                                intent.putExtra(getString(R.string.intent_path), VideoAdapter.this.videos.get(getAdapterPosition()).path);
                                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                startActivity(intent);
                            }
                            @Override public void onAdFailed() {

                                AnalyticsLogger.logSelectContent(activity, "Interstitial_on_saved_videos_failed");
                                PreferenceStore.instance.putString(getString(R.string.vidoe_path), VideoAdapter.this.videos.get(getAdapterPosition()).path, SavedVideosFragment.this.getContext());
                                Intent intent = new Intent(SavedVideosFragment.this.getContext(), Videos_Detials.class);
                                intent.putExtra("pos", "" + getAdapterPosition());
                                intent.putExtra(getString(R.string.frag_position), 4);
                                intent.putExtra(getString(R.string.hide_download_btn), true);

                                intent.putExtra(getString(R.string.intent_path), VideoAdapter.this.videos.get(getAdapterPosition()).path);
                                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                startActivity(intent);
                            }
                            @Override public void onAdShown() {
                                AnalyticsLogger.logSelectContent(activity, "Interstitial_on_saved_videos_show");
                            }
                        });
                    } else {
                        // The path goes both into a preference and into the intent extra, as in
                        // the ad callbacks.
                        PreferenceStore.instance.putString(getString(R.string.vidoe_path), videos.get(getAdapterPosition()).path, SavedVideosFragment.this.getContext());
                        Intent intent = new Intent(SavedVideosFragment.this.getContext(), Videos_Detials.class);
                        intent.putExtra(getString(R.string.intent_path), videos.get(getAdapterPosition()).path);
                        intent.putExtra(getString(R.string.frag_position), 4);
                        intent.putExtra(getString(R.string.hide_download_btn), true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        startActivity(intent);
                    }

                    // Runs right after the ad is requested, not when it closes, so the count moves
                    // on before the callbacks fire; an exception earlier in the try skips the
                    // increment.
                    PreferenceStore.instance.putInt(getString(R.string.num_pf_time_ad_will_show_pref), galleryOverPopUpAdCounter2 + 1, activity);


                } catch (Exception exp) {
                }
            }

            /**
             * Starts selection mode with the pressed entry as the only pick; when the mode is
             * already on, it only records tab position 4, and the release click then toggles the
             * entry normally.
             */
            @Override
            public boolean onLongClick(View v) {

                PreferenceStore.instance.putInt(getString(R.string.delete_tabs_position_pref), 4, activity);
                if (!PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_downloaded_videos_pref), false, activity)) {
                    PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_downloaded_videos_pref), true, activity);

                    MainActivity.selectedCount++;
                    videos.get(getAdapterPosition()).selected = true;
                    MainActivity.updateSelectionUi();
                    // Clearing first drops any entries left in the static list from earlier, so it
                    // holds only this one.
                    selectedVideos.clear();
                    selectedVideos.add(videos.get(getAdapterPosition()));
                    MainActivity.downloadIcon.setVisibility(View.GONE);
                    VideoAdapter.this.notifyItemChanged(getAdapterPosition());
                    // Stores the delete dialog title and message under preference keys; the
                    // strings chosen are the delete_images ones.
                    PreferenceStore.instance.putString(getString(R.string.delete_diloug_title_pref), getString(R.string.delete_images_title), activity);
                    PreferenceStore.instance.putString(getString(R.string.delete_dialoug_msg_pref), getString(R.string.delete_images_msg), activity);


                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    // VibrationEffect exists from API 26; older versions use the deprecated
                    // vibrate(long), and both vibrate for 100 ms.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        try {
                            vibrator.vibrate(100);
                        } catch (Exception ex) {
                        }
                    }

                    skipNextClick = true;

                }



                // Returning false leaves the long press unconsumed, so Android still performs a
                // click on release, which skipNextClick makes onClick ignore.
                return false;
            }
        }

        /**
         * Keeps the given list by reference, so changes made to views.videos show once a notify
         * call runs.
         */
        public VideoAdapter(ArrayList<StatusEntry> videos, Boolean adEnabled) {
            this.videos = videos;
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        // Maps an adapter position to an index in the list; the two are the same here.
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoViewHolder vh = (VideoViewHolder) holder;


            try {

                // Glide.with(activity) ties the thumbnail request to the activity's lifecycle, and
                // into replaces any earlier request on the same recycled view.
                File img = new File(videos.get(position).path);

                RequestBuilder transitionDrawableRequestBuilder = Glide.with(activity)
                        .load(img);

                transitionDrawableRequestBuilder.into(vh.thumbnail);

                vh.playButton.setVisibility(View.VISIBLE);
                // Outside selection mode the entry's flag is cleared as it binds, so leftover
                // selections reset as each cell is shown again.
                if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_downloaded_videos_pref), false, activity)) {
                    vh.selectedMark.setVisibility(View.VISIBLE);
                } else {

                    videos.get(position).selected = false;
                    vh.selectedMark.setVisibility(View.GONE);
                }
                // This check sets the mark's final visibility, overriding the branch above, so the
                // mark shows only when the mode is on and the entry is selected.
                if (videos.get(position).selected) {
                    vh.selectedMark.setVisibility(View.VISIBLE);

                } else {
                    vh.selectedMark.setVisibility(View.GONE);

                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder viewHolder;

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_template, parent, false);

            viewHolder = new VideoViewHolder(view);
            return viewHolder;
        }


    }

    /**
     * Loads on a background thread, then publishes on the main thread; onPostExecute also ends the
     * pending state that fileReceiver checks.
     */
    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        // Enclosing fragment, read by HideLoaderRunnable.
        public final SavedVideosFragment fragment = SavedVideosFragment.this;

        @Override
        public Void doInBackground(Void... v) {
            // Writes views.videos from the worker thread; the list goes to a new adapter only
            // afterwards, in onPostExecute.
            loadSavedVideos(SavedVideosFragment.this);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The cast holds because views.videos is created as an ArrayList and never reassigned
            // in this class.
            SavedVideosFragment.adapter = new VideoAdapter((ArrayList<StatusEntry>) views.videos, adEnabled);
            views.recyclerView.setAdapter(adapter);
            views.progressBar.setVisibility(View.GONE);
            // From here on, a broadcast can start a new reload.
            views.reloadPending = false;

            Runnable stopRefreshingAction = new HideLoaderRunnable(this);

            // Handler() binds to the current thread's looper, the main thread in onPostExecute, so
            // HideLoaderRunnable runs there 800 ms after the new adapter is set.
            new Handler().postDelayed(stopRefreshingAction, 800);

            // Resets the shared selection count after each load; selectedVideos and the selection
            // preference are left as they are.
            MainActivity.selectedCount = 0;
            MainActivity.updateSelectionUi();
        }
    }
}
