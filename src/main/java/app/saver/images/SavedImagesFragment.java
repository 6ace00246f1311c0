/*
 * Shows the images saved by the app in a three-column grid, where a tap opens an image and
 * selection mode picks several. onCreateView builds the views once, registers a local broadcast
 * receiver and starts LoadImagesTask. The task's background step scans the saved folder for .jpg
 * and .png files into views.items, and its post step wraps that list in a new ImageAdapter. The
 * adapter, the picked images and the selection count live in static fields here or on
 * MainActivity, so the refresh listeners reach them directly. Selection mode is a stored
 * preference flag that a long press sets and that every bind and tap reads.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.StatusEntry;
import app.storage.AnalyticsLogger;
import app.storage.PreferenceStore;
import app.ads.AdCallback;
import app.ads.AdManager;
import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Videos_Detials;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class SavedImagesFragment extends Fragment {

    /**
     * Images picked in selection mode. It is public and static, so it can be reached without a
     * fragment instance. A long press that starts the mode resets it to the pressed item, and
     * later taps add or remove entries.
     */
    public static List<StatusEntry> selectedImages = new ArrayList();

    /**
     * Inflated once per fragment instance. onCreateView returns this same view when it is called
     * again, so the setup, the first load and the receiver registration run only once.
     */
    public View rootView;
    /**
     * Replaced on every load and reload. The refresh listeners and refreshReceiver read it through
     * this static field and notify it before they swap in a new one.
     */
    public static ImageAdapter currentAdapter;
    public AppCompatActivity activity;
    public Boolean adEnabled = false;
    /**
     * onLongClick returns false, so Android still delivers a click when the finger lifts. This
     * flag makes onClick skip that one click, so the item just selected isn't toggled off again.
     */
    public boolean suppressClick = false;
    public ImagesViews views;
    public com.facebook.ads.InterstitialAd interstitialAd;



    //----------onCreateView-------

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Taken on every call, including the ones that return the kept view.
        activity = ((AppCompatActivity)this.getActivity());
        // Everything below runs only on the first creation. Later calls skip the reload and the
        // receiver registration.
        if (rootView == null) {

            // The Facebook interstitial is created and loaded only when this stored flag is on.
            // Otherwise interstitialAd stays null.
            if (PreferenceStore.instance.getBoolean(getString(R.string.show_fb_ads_in_download_image_frag),false,activity)){
                // The placement id comes from preferences, with a fixed fallback when none is
                // stored.
                String fb_ad_ids = PreferenceStore.instance.getString(getString(R.string.fb_interstial_ad_ids_download_image_frag_pref), "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID",this.activity);
                interstitialAd = new com.facebook.ads.InterstitialAd(activity, fb_ad_ids);
                InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = interstitialAd.buildLoadAdConfig()
                        .build();
                interstitialAd.loadAd(interstitialLoadAdConfig);
            }
            this.views = new ImagesViews();
            this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.fragment_images, viewGroup, false);
            this.views.progressBar = (ProgressBar)this.rootView.findViewById(R.id.progressbar);
            this.views.emptyLayout = (LinearLayout)this.rootView.findViewById(R.id.not_status_found);
            this.views.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recyclerView);
            // A fixed size and a 30-view cache cut down on relayout and rebinding while the grid
            // scrolls.
            this.views.recyclerView.setHasFixedSize(true);
            this.views.recyclerView.setItemViewCacheSize(30);
            this.views.recyclerView.setDrawingCacheEnabled(true);
            this.views.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // Three columns per row.
            this.views.layoutManager = new GridLayoutManager(activity, 3);
            this.views.refreshButton = (Button)this.rootView.findViewById(R.id.refresh);
            this.views.emptyText = (TextView)this.rootView.findViewById(R.id.images_not_found);
            this.views.recyclerView.setLayoutManager(this.views.layoutManager);

            this.views.swipeRefresh = (SwipeRefreshLayout)this.rootView.findViewById(R.id.swipeContainer);
            // Both the swipe and the reload button clear the list, swap in an empty adapter and
            // start a new LoadImagesTask.
            this.views.swipeRefresh.setOnRefreshListener(new SavedImagesRefreshListener(this));
            this.views.refreshButton.setOnClickListener(new SavedImagesReloadClickListener(this));
            //Loading Images asynchronously
            new LoadImagesTask().execute();

            // One receiver is registered for three local broadcast actions read from string
            // resources: file saved, gallery deleted and saved images deleted. Each action reloads
            // the grid.
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver,
                    new IntentFilter(getString(R.string.intent_file_saved)));
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver,
                    new IntentFilter(getString(R.string.intent_delete_gallery)));
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver,
                    new IntentFilter(getString(R.string.intent_saved_delete_images)));

        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A single unregister call removes the receiver from all three filters it was registered
        // under.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }


    //-----LoadImagesTask-------
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        // enclosing fragment, read by EmptyStateUpdater
        public final SavedImagesFragment fragment = SavedImagesFragment.this;

        /**
         * Runs on a background thread and only fills views.items. The grid itself is changed in
         * onPostExecute, on the main thread.
         */
        @Override
        public Void doInBackground(Void... params) { loadSavedImages(SavedImagesFragment.this); return null; }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cleared while a load runs, so refreshReceiver ignores broadcasts rather than
            // starting a second load. onPostExecute sets it back.
            views.loadComplete = Boolean.FALSE;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Wraps views.items itself, not a copy, so the adapter and the fragment share one
            // list.
            currentAdapter = new ImageAdapter((ArrayList) views.items,adEnabled);
            views.recyclerView.setAdapter(currentAdapter);
            views.progressBar.setVisibility(View.GONE);
            views.loadComplete = Boolean.TRUE;
            // The count restarts at zero because every entry the load builds starts unselected.
            MainActivity.selectedCount=0;
            MainActivity.updateSelectionUi();

            // EmptyStateUpdater receives this task and reaches the fragment through its fragment
            // field. It runs on the main thread 800 ms after the grid is set.
            new Handler().postDelayed(new EmptyStateUpdater(this),800);

        }

    }

    //------loadSavedImages-------
    public static void loadSavedImages(SavedImagesFragment fragment) {

        // If the folder doesn't exist, listFiles returns null and the length call throws. The
        // catch logs this and leaves the list empty, and the sort below still runs.
        try {

            String s;
            // The folder depends on the API level. Above 29 it is DCIM/Nimbus Downloads in shared
            // storage, at exactly 29 it is under the app's own DCIM folder, and below 29 it is at
            // the storage root. On API 30, for example, the path is <external storage>/DCIM/Nimbus
            // Downloads.
            if (Build.VERSION.SDK_INT >= 29) {
                if (Build.VERSION.SDK_INT > 29) {s = Environment.getExternalStorageDirectory() + "/DCIM/Nimbus Downloads";}
                else s = fragment.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/Nimbus Downloads";
            }
            else s = Environment.getExternalStorageDirectory() + "/Nimbus Downloads";

            File rootFile = new File(s);

            StatusEntry model;
            Log.d("TAG", "fetchSavedImages: "+ s);
            File[] fileList = rootFile.listFiles();
            Log.d("TAG", "fetchSavedImages: "+ fileList.length);
            for (File file : fileList) {
                // The endsWith checks are case-sensitive. Only names ending in lowercase .jpg or
                // .png are taken, so .jpeg or .PNG files are skipped.
                if (file.getName().endsWith(".jpg")||file.getName().endsWith(".png")) {
                    model = new StatusEntry();
                    model.title = file.getName();
                    model.path = file.getAbsolutePath();
                    Log.d("TAG", "fetchSavedImages: "+file.getAbsolutePath());
                    model.selected=false;
                    // Kept as the decimal string of the file's millisecond timestamp.
                    model.lastModified= String.valueOf(file.lastModified());
                    fragment.views.items.add(model);
                }
            }
        } catch (Exception e) {
            Log.d("TAG", "fetchSavedImages: Exception --> "+e.getMessage());
        }
        // Entries are appended, never replaced, so every caller clears views.items before starting
        // a load.
        Collections.sort(fragment.views.items, new EntryComparator(fragment));

    }

    //----------image_adapter---

    public class ImageAdapter extends RecyclerView.Adapter {

        /**
         * Holds the same list object that was passed in, so clearing views.items also empties the
         * adapter that wraps it.
         */
        public List<StatusEntry> items;

        public ImageAdapter(ArrayList arrayList, Boolean adEnabled) {
            this.items = arrayList;
        }
        public int getItemCount() { return this.items.size(); }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pictures_template, viewGroup, false);
            RecyclerView.ViewHolder holder;
            if (viewType == 1) {
                View  adView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_for_native_ad_whats_app_images, viewGroup, false);
                holder = new ImageAdapter.ImageViewHolder(adView);
            } else {
                holder = new ImageAdapter.ImageViewHolder(view);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every row gets an ImageViewHolder, so this cast holds for any view type.
            ImageAdapter.ImageViewHolder imageViewHolder = (ImageAdapter.ImageViewHolder)holder;
            try {
                File file = new File(this.items.get(position).path);
                // Glide loads the file off the main thread, sets it into the image view, and ties
                // the request to the activity's lifecycle.
                RequestBuilder o = Glide.with(activity).load(file);
                o.into(imageViewHolder.imageView);

                // Outside selection mode the entry's selected flag is reset as it binds, so old
                // selections disappear once the mode is left.
                if (!PreferenceStore.instance.getBoolean(activity.getString(R.string.long_pressd_saved_images_pref),false,activity)){
                    items.get(position).selected=false;
                    imageViewHolder.selectedOverlay.setVisibility(View.GONE);
                }
                else imageViewHolder.selectedOverlay.setVisibility(View.VISIBLE);

                // This check decides the overlay last and overrides the branch above. That branch
                // only matters for clearing the flag.
                if (items.get(position).selected){
                    imageViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                }
                else imageViewHolder.selectedOverlay.setVisibility(View.GONE);

            } catch (Exception ignored) { }

        }


        /**
         * Serves both the picture row and the ad row. Views that a layout lacks stay null.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

            public ImageView imageView, selectedOverlay;
            public RelativeLayout adLayout, contentLayout;
            public ProgressBar adProgress;
            public ImageButton imageButton;
            public FrameLayout adFrame;
            public LinearLayout loadingAdLayout;
            public NativeAdLayout nativeAdLayout;

            public ImageViewHolder(View itemView) {
                super(itemView);
                // If the row has no R.id.imageView, setOnClickListener throws. The catch then
                // leaves selectedOverlay unset as well.
                try {
                    this.imageView = (ImageView)itemView.findViewById(R.id.imageView);
                    this.imageButton = itemView.findViewById(R.id.imgBdon);
                    // The holder is the listener for both taps and long presses on the image
                    // itself.
                    this.imageView.setOnClickListener(this);
                    this.imageView.setOnLongClickListener(this);
                    selectedOverlay = itemView.findViewById(R.id.selectedImage);
                } catch (Exception ignored) { }

                try {


                    this.adLayout = (RelativeLayout)itemView.findViewById(R.id.ad_layout);
                    this.contentLayout = (RelativeLayout)itemView.findViewById(R.id.content);
                    this.adProgress = (ProgressBar)itemView.findViewById(R.id.progressbar_4_ad);
                    this.adFrame = itemView.findViewById(R.id.frame_layout_adapter);
                    this.nativeAdLayout = itemView.findViewById(R.id.nativeAdLayout);
                    this.loadingAdLayout = itemView.findViewById(R.id.loading_ad_layout);

                }catch (Exception e){

                }
            }

            @Override
            public void onClick(View view) {

                // Any exception is swallowed so that a tap never crashes the grid. This includes a
                // stale position: getAdapterPosition gives -1 and the list lookup throws.
                try {
                    // Consumes the click that follows the long press which started selection mode.
                    if (suppressClick) {
                        suppressClick = false;
                        return;
                    }
                    // In selection mode a tap toggles the entry and keeps
                    // MainActivity.selectedCount and selectedImages in step with it. A full rebind
                    // then redraws every overlay.
                    if (PreferenceStore.instance.getBoolean(activity.getResources().getString(R.string.long_pressd_saved_images_pref), false,activity)) {
                        if (items.get(getAdapterPosition()).selected){
                            items.get(getAdapterPosition()).selected=false;
                            MainActivity.selectedCount--;
                            selectedImages.remove(items.get(getAdapterPosition()));
                        }
                        else {
                            items.get(getAdapterPosition()).selected=true;
                            MainActivity.selectedCount++;
                            selectedImages.add(items.get(getAdapterPosition()));
                        }
                        MainActivity.updateSelectionUi();
                        ImageAdapter.this.notifyDataSetChanged();
                    } else {

                        // Counts the taps that open an image and keeps the count in preferences.
                        // The ad is shown when the count is a multiple of 3: counts 0, 3 and 6 are
                        // the 1st, 4th and 7th opening taps. Every other tap opens the viewer at
                        // once.
                        int num = PreferenceStore.instance.getInt(activity.getResources().getString(R.string.num_pf_time_ad_will_show_pref), 0,activity);
                        if (num %3 ==0 ) {

                            // The viewer opens only from onAdClosed or onAdFailed, so the image
                            // opens after the ad either way. onAdShown only logs.
                            AdManager.getInstance().showAd(activity, new AdCallback() {
                                @Override
                                public void onAdClosed() {

                                    // The path is stored in preferences and also sent as an extra.
                                    // The viewer gets 3 as frag_position and hide_download_btn
                                    // set, since this image already sits in the saved folder.
                                    PreferenceStore.instance.putString(activity.getResources().getString(R.string.vidoe_path),items.get(getAdapterPosition()).path,activity);
                                    Intent i = new Intent(activity, Videos_Detials.class);
                                    i.putExtra(activity.getResources().getString(R.string.intent_path), items.get(getAdapterPosition()).path);
                                    i.putExtra(activity.getResources().getString(R.string.frag_position), 3);
                                    i.putExtra(activity.getResources().getString(R.string.hide_download_btn),true);
                                    i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    startActivity(i);

                                    AnalyticsLogger.logSelectContent(activity,"Interstitial_on_saved_photo_closed");

                                }

                                @Override
                                public void onAdFailed() {

                                    // Same launch as in onAdClosed; only the analytics label
                                    // differs.
                                    PreferenceStore.instance.putString(activity.getResources().getString(R.string.vidoe_path),items.get(getAdapterPosition()).path,activity);
                                    Intent i = new Intent(activity, Videos_Detials.class);
                                    i.putExtra(activity.getResources().getString(R.string.intent_path), items.get(getAdapterPosition()).path);
                                    i.putExtra(activity.getResources().getString(R.string.frag_position), 3);
                                    i.putExtra(activity.getResources().getString(R.string.hide_download_btn),true);
                                    i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    startActivity(i);
                                    AnalyticsLogger.logSelectContent(activity,"Interstitial_on_saved_photo_failed");

                                }

                                @Override
                                public void onAdShown() {
                                    AnalyticsLogger.logSelectContent(activity,"Interstitial_on_saved_photo_show");

                                }
                            });
                        }else {
                            // Same launch as in the ad callbacks, without an ad.
                            PreferenceStore.instance.putString(activity.getResources().getString(R.string.vidoe_path),items.get(getAdapterPosition()).path,activity);
                            Intent i = new Intent(activity, Videos_Detials.class);
                            i.putExtra(activity.getResources().getString(R.string.intent_path), items.get(getAdapterPosition()).path);
                            i.putExtra(activity.getResources().getString(R.string.frag_position), 3);
                            i.putExtra(activity.getResources().getString(R.string.hide_download_btn),true);
                            i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            startActivity(i);
                        }

                        // Incremented on every opening tap, whether or not an ad was shown. It is
                        // written as soon as showAd returns, before any ad callback runs.
                        PreferenceStore.instance.putInt(activity.getResources().getString(R.string.num_pf_time_ad_will_show_pref), ++num,activity);

                    }
                }catch (Exception ignored){ }
            }

            @Override
            public boolean onLongClick(View view) {

                // Stores 3 under the delete tab position key on every long press, the same value
                // the viewer receives as frag_position.
                PreferenceStore.instance.putInt(activity.getResources().getString(R.string.delete_tabs_position_pref), 3,activity);
                // Only the long press that starts selection mode does anything more. While the
                // mode is on, long presses do nothing further and taps do the toggling.
                if (!PreferenceStore.instance.getBoolean(activity.getResources().getString(R.string.long_pressd_saved_images_pref), false,activity)){
                    PreferenceStore.instance.putBoolean(activity.getResources().getString(R.string.long_pressd_saved_images_pref),true,activity);
                    // selectedCount is raised from its current value, while selectedImages is
                    // reset to hold just this item.
                    MainActivity.selectedCount++;
                    items.get(getAdapterPosition()).selected=true;
                    MainActivity.updateSelectionUi();
                    selectedImages.clear();
                    selectedImages.add(items.get(getAdapterPosition()));

                    // MainActivity's download icon stays hidden while selection mode is on.
                    MainActivity.downloadIcon.setVisibility(View.GONE);
                    ImageAdapter.this.notifyDataSetChanged();

                    // Stores the delete dialog's title and message so that whichever screen shows
                    // the dialog words it for images.
                    PreferenceStore.instance.putString(activity.getResources().getString(R.string.delete_diloug_title_pref),getString(R.string.delete_images_title),activity);
                    PreferenceStore.instance.putString(activity.getResources().getString(R.string.delete_dialoug_msg_pref),getString(R.string.delete_images_msg),activity);

                    // A 100 ms buzz. VibrationEffect is used from API 26, and older devices use
                    // the deprecated call.
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        try {
                            //deprecated in API 26
                            v.vibrate(100);
                        }catch (Exception ignored){}
                    }
                    suppressClick = true;

                }
                // Returning false lets the following click through. suppressClick is what absorbs
                // it.
                return false;
            }
        }

    }

    //--------ImagesViews-----
    public class ImagesViews {
        public Button refreshButton;
        /**
         * The loaded entries. loadSavedImages fills this list off the main thread, and the adapter
         * receives the same object.
         */
        public List<StatusEntry> items = new ArrayList();
        public GridLayoutManager layoutManager;
        public LinearLayout emptyLayout;
        public TextView emptyText;
        public RecyclerView recyclerView;
        public ProgressBar progressBar;
        public SwipeRefreshLayout swipeRefresh;
        /**
         * True whenever no load is running. It starts true so that the first broadcast can reload.
         * onPreExecute and refreshReceiver clear it, and onPostExecute sets it again.
         */
        public Boolean loadComplete = Boolean.TRUE;
    }

    //------refreshReceiver-----
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives during a load is dropped, not queued.
            if (views.loadComplete) {
                // Cleared before the task starts, so a second broadcast right after this one
                // doesn't start another load.
                views.loadComplete = Boolean.FALSE;
                views.items.clear();
                // The old adapter wraps views.items, so it is told the list is empty before it is
                // replaced.
                currentAdapter.notifyDataSetChanged();
                // the grid shows an empty list of its own until the load below is done
                currentAdapter = new ImageAdapter(new ArrayList<StatusEntry>(), adEnabled);
                views.recyclerView.setAdapter(currentAdapter);
                views.progressBar.setVisibility(View.VISIBLE);
                // Runs on the thread pool instead of the serial default executor.
                new LoadImagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    };
}
