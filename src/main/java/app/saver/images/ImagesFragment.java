/*
 * Shows the status images found in a storage folder as a three-column grid, with a selection mode
 * on long press and a detail screen on tap. onCreateView builds the views once and starts
 * LoadImagesTask. Its background step, loadImages, fills views.items, and its post step installs a
 * new ImageAdapter over that list and then runs PostLoadRunnable. A local delete broadcast empties
 * the grid and starts a new load, but not while a load is running. Selection state is kept in
 * three places that the long-press and click handlers keep in step: a stored preference flag, the
 * static selectedItems list and MainActivity.selectedCount.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.model.StatusEntry;
import app.storage.AnalyticsLogger;
import app.storage.PreferenceStore;
import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Videos_Detials;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class ImagesFragment extends Fragment {
    public AppCompatActivity activity;
    /**
     * Cached after the first inflation, so a later onCreateView hands back the same grid without
     * loading again.
     */
    public View rootView;

    /**
     * When true, loadImages adds the second image entry twice.
     */
    public Boolean adEnabled = false;

    /**
     * Static and replaced after each finished load and on each delete broadcast; the receiver
     * calls notifyDataSetChanged on the current one before swapping it out.
     */
    public static ImageAdapter imageAdapter;
    /**
     * Items picked in selection mode: a long press resets it to the pressed item, and each later
     * tap adds or removes one.
     */
    public static List<StatusEntry> selectedItems = new ArrayList();
    public ViewRefs views;

    /**
     * Set by onLongClick so that the click delivered by the same press is swallowed instead of
     * toggling or opening the item.
     */
    public Boolean skipNextClick = false;


    /**
     * Tree URI of the statuses folder, which loadImages lists on API 29 and above.
     */
    public Uri scopedStorageUri = null;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (AppCompatActivity) getActivity();
        // Views, the first load and the receiver registration are set up only once per fragment
        // instance.
        if (this.rootView == null) {
            this.views = new ViewRefs();
            this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.fragment_images, container, false);
            this.views.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressbar);
            this.views.emptyView = (LinearLayout) this.rootView.findViewById(R.id.not_status_found);
            this.views.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
            this.views.recyclerView.setHasFixedSize(true);

            // Keeps up to 30 off-screen cells bound, so scrolling back reuses them without
            // rebinding and reloading their images through Glide.
            this.views.recyclerView.setItemViewCacheSize(30);
            this.views.recyclerView.setDrawingCacheEnabled(true);
            this.views.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


            this.views.layoutManager = new GridLayoutManager(getContext(), 3);
            this.views.refreshButton = (Button) this.rootView.findViewById(R.id.refresh);
            this.views.recyclerView.setLayoutManager(this.views.layoutManager);
            this.views.swipeRefresh = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipeContainer);
            this.views.swipeRefresh.setOnRefreshListener(new ImagesRefreshListener(this));
            this.views.refreshButton.setOnClickListener(new ImagesReloadClickListener(this));
            // Read before the task starts, because loadImages uses it on the background thread.
            this.scopedStorageUri = Uri.parse(PreferenceStore.instance.getString(getResources().getString(R.string.scoped_storage_access_path_pref), "", getContext()));
            // Runs on AsyncTask's default serial executor; the delete receiver uses the thread
            // pool instead.
            new LoadImagesTask().execute(new Void[0]);


            // delete receiver
            LocalBroadcastManager.getInstance(activity)
                    .registerReceiver(deleteReceiver, new IntentFilter(getString(R.string.intent_delete_images)));
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than when the view is destroyed, because registration happens
        // only when rootView is first built, and rootView lives as long as this fragment instance.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(deleteReceiver);
    }

    // delete receiver
    public final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ready is false from onPreExecute until onPostExecute, so the receiver does not start
            // a second task that would append to views.items at the same time.
            if (views.ready) {
                views.ready = false;
                // Emptied before the reload because loadImages appends to views.items rather than
                // replacing it; the old adapter still points at this list, hence the notify call.
                views.items.clear();

                imageAdapter.notifyDataSetChanged();


                // the grid shows an empty list of its own until the load below is done
                ArrayList<StatusEntry> list = new ArrayList<>();
                imageAdapter = new ImageAdapter(list, adEnabled);
                views.recyclerView.setAdapter(imageAdapter);

                views.progressBar.setVisibility(View.VISIBLE);

                new LoadImagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    /**
     * Holds the fragment's views, the loaded list and a ready flag. After each load the list
     * object itself becomes the adapter's backing list.
     */
    public class ViewRefs {
        public RecyclerView recyclerView;
        public SwipeRefreshLayout swipeRefresh;
        public GridLayoutManager layoutManager;
        public ProgressBar progressBar;
        public LinearLayout emptyView;
        public Button refreshButton;

        public List<StatusEntry> items = new ArrayList();
        /**
         * False while LoadImagesTask runs; the delete receiver checks it before starting a reload.
         */
        public Boolean ready = true;


    }

    /**
     * Runs loadImages off the main thread, then swaps the result into the grid on the main thread.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Exposed so that PostLoadRunnable can reach the fragment's views.
         */
        public final ImagesFragment fragment = ImagesFragment.this;

        @Override
        public Void doInBackground(Void... voids) {
            loadImages(ImagesFragment.this);
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            views.ready = false;
        }

        @Override
        public void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            // views.items is created as an ArrayList in ViewRefs, which this cast relies on.
            ArrayList<StatusEntry> list = (ArrayList) views.items;
            // The adapter shares views.items itself, so the next clear in the delete receiver
            // empties what it shows.
            imageAdapter = new ImageAdapter(list, adEnabled);
            views.recyclerView.setAdapter(imageAdapter);
            views.ready = true;
            // The list is new, so no selection survives; the shared count is reset and the
            // selection UI refreshed to match.
            MainActivity.selectedCount = 0;
            MainActivity.updateSelectionUi();
            // The Handler is bound to the main thread's looper, since onPostExecute runs there.
            // The progress bar and the empty-view choice wait 800 ms.
            new Handler().postDelayed(new PostLoadRunnable(this), 800);
        }
    }

    /**
     * Fills views.items with the .jpg and .png statuses, sorts them with MediaItemComparator and
     * then rebuilds the list from fresh entries. It writes to views.items directly, so the list
     * must be empty beforehand, or old entries stay in the result.
     */
    public static void loadImages(ImagesFragment imagesFragment) {
        Log.d("test", "onStart: fetchImages");
        try {
            Environment.getExternalStorageDirectory().toString();
            String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
            // From API 29 the folder is read through the stored document tree URI, and each path
            // is kept as a content URI string. onBindViewHolder makes the same version check to
            // decide how to load it.
            if (Build.VERSION.SDK_INT >= 29) {
                DocumentFile[] files = DocumentFile.fromTreeUri(imagesFragment.activity, imagesFragment.scopedStorageUri).listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Only the name suffix is tested, case-sensitively, so for example photo.JPG
                    // or a .webp file is left out.
                    if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png")) {
                        StatusEntry modelClassForPicture = new StatusEntry();
                        modelClassForPicture.title = files[i].getName();
                        modelClassForPicture.path = files[i].getUri().toString();
                        modelClassForPicture.selected = false;
                        modelClassForPicture.lastModified = String.valueOf(files[i].lastModified());
                        imagesFragment.views.items.add(modelClassForPicture);

                        Log.d("TAG", "fetchImages" + files[i].getName());
                    }
                }
            } else {
                Log.d("test", "onStart: " + path);
                File directory = new File(path);
                File[] files = directory.listFiles();
                // listFiles returns null when the folder is missing or unreadable, so the
                // alternate media location is tried. If that is null too, files.length throws, and
                // the catch below logs it with nothing added.
                if (files == null) {
                    files = new File(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.whatsapp/WhatsApp/media/.Statuses").listFiles();
                }
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png")) {
                        StatusEntry modelClassForPicture = new StatusEntry();
                        modelClassForPicture.title = files[i].getName();
                        modelClassForPicture.path = files[i].getAbsolutePath();
                        modelClassForPicture.selected = false;
                        modelClassForPicture.lastModified = String.valueOf(files[i].lastModified());
                        imagesFragment.views.items.add(modelClassForPicture);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("test", "fetchImages" + e.getMessage());
        }

        // The sort runs before the rebuild, so the rebuilt list keeps this order.
        Collections.sort(imagesFragment.views.items, new MediaItemComparator(imagesFragment));

        ArrayList<StatusEntry> list = new ArrayList<>();
        list.addAll(imagesFragment.views.items);

        // The sorted entries are copied out and views.items is refilled with new StatusEntry
        // objects. These carry only path, selected and lastModified, not title.
        imagesFragment.views.items.clear();
        int timesIncremented = 0;
        try {
            for (int j = 0; j < list.size(); j++) {

                if (list.get(j).title.endsWith(".jpg") || list.get(j).title.endsWith(".png")) {
                    StatusEntry modelClassForPicture = new StatusEntry();
                    modelClassForPicture.path = list.get(j).path;
                    modelClassForPicture.selected = false;
                    modelClassForPicture.lastModified = list.get(j).lastModified;
                    timesIncremented++;
                    // timesIncremented counts images, so this happens once per load: with ads on,
                    // the second image is added twice as the same object, for example sorted A, B,
                    // C become A, B, B, C.
                    if (imagesFragment.adEnabled && timesIncremented == 2) {
                        modelClassForPicture.path = list.get(j).path;
                        modelClassForPicture.selected = false;
                        modelClassForPicture.lastModified = list.get(j).lastModified;

                        imagesFragment.views.items.add(modelClassForPicture);
                    }
                    imagesFragment.views.items.add(modelClassForPicture);
                }
            }
        } catch (NullPointerException nullPointerException) {}
    }


    /**
     * Binds each StatusEntry to a grid cell; taps and long presses are handled by its view holder.
     */
    public class ImageAdapter extends RecyclerView.Adapter {
        public List<StatusEntry> items;




        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public ImageAdapter(ArrayList<StatusEntry> arrayList, Boolean enabled) {
            this.items = arrayList;

        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View childAdapterLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pictures_template, viewGroup, false);
            ImageViewHolder viewHolder;

            // getItemViewType is not overridden, so RecyclerView's default type 0 picks the
            // picture template; type 1 would use the native-ad row layout.
            switch (viewType) {
                case 1:
                    View adLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_for_native_ad_whats_app_images, viewGroup, false);
                    viewHolder = new ImageViewHolder(adLayout);
                    break;
                default:
                    viewHolder = new ImageViewHolder(childAdapterLayout);
            }
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;

            try {

                // The path is a content URI string on API 29 and above and a file path below,
                // matching how loadImages stored it.
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri uri = Uri.parse(this.items.get(viewHolder.getAdapterPosition()).path);
                    RequestBuilder load = Glide.with(activity).load(uri);
                    load.into(viewHolder.imageView);
                } else {
                    File myFileObject = new File(this.items.get(viewHolder.getAdapterPosition()).path);
                    RequestBuilder load2 = Glide.with(activity).load(myFileObject);
                    load2.into(viewHolder.imageView);
                }




                // Outside selection mode each item's selected flag is cleared as it binds. In
                // either mode, the check that follows sets the tick's visibility from the flag
                // alone.
                if (!PreferenceStore.instance.getBoolean(activity.getString(R.string.long_pressd_images_pref), false, activity)) {
                    this.items.get(i).selected = false;
                    viewHolder.selectedImage.setVisibility(View.GONE);
                } else {
                    viewHolder.selectedImage.setVisibility(View.VISIBLE);
                }
                if (this.items.get(i).selected) {
                    viewHolder.selectedImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedImage.setVisibility(View.GONE);
                }

            } catch (Exception e) {
            }

        }



        /**
         * Wires the image cell's click and long click to this holder; the two handlers share
         * skipNextClick.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
            public FrameLayout frameLayout;
            public ImageView imageView;
            public ImageButton imageButton;
            public ImageView selectedImage;

            public ImageViewHolder(View view) {
                super(view);
                // If a layout has no imageView, setOnClickListener throws and the exception is
                // swallowed, so selectedImage stays null.
                try {
                    this.imageView = (ImageView) view.findViewById(R.id.imageView);
                    this.imageButton = (ImageButton) view.findViewById(R.id.imgBdon);
                    this.imageView.setOnClickListener(this);
                    this.imageView.setOnLongClickListener(this);
                    this.selectedImage = (ImageView) view.findViewById(R.id.selectedImage);
                } catch (Exception e) {
                }
                try {
                    this.frameLayout = view.findViewById(R.id.frame_layout_adapter);
                }catch (Exception e) {}
            }

            @Override
            public boolean onLongClick(View view) {
                try {
                    // Once selection mode is on, a long press does nothing itself. Returning false
                    // without arming skipNextClick lets the same press's click reach onClick,
                    // which toggles the item.
                    if (PreferenceStore.instance.getBoolean(activity.getString(R.string.long_pressd_images_pref), false, activity)) {
                        return false;
                    }
                    // Enters selection mode: the flag is stored, this item becomes the only entry
                    // in selectedItems, and the count goes up by one.
                    PreferenceStore.instance.putBoolean(activity.getString(R.string.long_pressd_images_pref), true, activity);
                    MainActivity.selectedCount++;
                    ImageAdapter.this.items.get(getAdapterPosition()).selected = true;
                    MainActivity.updateSelectionUi();
                    ImagesFragment.selectedItems.clear();
                    ImagesFragment.selectedItems.add(ImageAdapter.this.items.get(getAdapterPosition()));
                    MainActivity.downloadIcon.setVisibility(View.VISIBLE);
                    ImageAdapter.this.notifyItemChanged(getAdapterPosition());
                    // Stores 1 as the delete tab position for this screen, along with the images
                    // title and message for the delete dialog.
                    PreferenceStore.instance.putInt(ImagesFragment.this.getString(R.string.delete_tabs_position_pref), 1, activity);
                    PreferenceStore.instance.putString(ImagesFragment.this.getString(R.string.delete_diloug_title_pref), ImagesFragment.this.getString(R.string.delete_images_title), activity);
                    PreferenceStore.instance.putString(ImagesFragment.this.getString(R.string.delete_dialoug_msg_pref), ImagesFragment.this.getString(R.string.delete_images_msg), activity);
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    // A 100 ms vibration, using VibrationEffect from API 26 and the older call
                    // below it.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        try {
                            vibrator.vibrate(100);
                        } catch (Exception e) {
                        }
                    }
                    // Returning false means the same press also fires onClick, which this flag
                    // turns into a no-op.
                    skipNextClick = true;
                    return false;
                } catch (IndexOutOfBoundsException e) {
                    Toast.makeText(activity, "" + activity.getString(R.string.opps_somthing_went_wrong), Toast.LENGTH_LONG).show();
                    skipNextClick = true;
                    return false;
                } catch (Exception ex) {
                    Toast.makeText(activity, "" + activity.getString(R.string.opps_somthing_went_wrong), Toast.LENGTH_LONG).show();
                    skipNextClick = true;
                    return false;
                }
            }


            @Override
            public void onClick(View view) {
                try {
                    if (skipNextClick) {
                        skipNextClick = false;
                        return;
                    }
                    // In selection mode a tap toggles the item and keeps the count and
                    // selectedItems in step with its flag.
                    if (PreferenceStore.instance.getBoolean(ImagesFragment.this.getString(R.string.long_pressd_images_pref), false, activity)) {
                        if (ImageAdapter.this.items.get(getAdapterPosition()).selected) {
                            ImageAdapter.this.items.get(getAdapterPosition()).selected = false;
                            MainActivity.selectedCount--;
                            ImagesFragment.selectedItems.remove(ImageAdapter.this.items.get(getAdapterPosition()));
                        } else {
                            ImageAdapter.this.items.get(getAdapterPosition()).selected = true;
                            MainActivity.selectedCount++;
                            ImagesFragment.selectedItems.add(ImageAdapter.this.items.get(getAdapterPosition()));
                        }
                        MainActivity.updateSelectionUi();
                        ImageAdapter.this.notifyItemChanged(getAdapterPosition());
                        return;
                    }
                    // A stored tap counter decides on ads. Values 0, 3, 6 and so on show an
                    // interstitial before opening the detail screen; other values open it
                    // directly. For example, counter 4 opens directly and stores 5.
                    final int numPfTimeAdsShown = PreferenceStore.instance.getInt(ImagesFragment.this.getString(R.string.num_pf_time_ad_will_show_pref), 0, activity);
                    if (numPfTimeAdsShown % 3 == 0) {
                        // Navigation waits for the ad to close or fail; onAdShown only logs.
                        AdManager.getInstance().showAd(activity, new AdCallback() {

                            @Override
                            public void onAdClosed() {
                                // The position is read when the callback runs, not when the tap
                                // happened.
                                PreferenceStore.instance.putString(ImagesFragment.this.getString(R.string.vidoe_path), ImageAdapter.this.items.get(getAdapterPosition()).path, ImagesFragment.this.getContext());
                                Intent intent = new Intent(ImagesFragment.this.getContext(), Videos_Detials.class);
                                intent.putExtra(ImagesFragment.this.getString(R.string.intent_path), ImageAdapter.this.items.get(getAdapterPosition()).path);
                                intent.putExtra(ImagesFragment.this.getString(R.string.frag_position), 1);
                                intent.putExtra(ImagesFragment.this.getString(R.string.hide_download_btn), false);
                                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                ImagesFragment.this.startActivity(intent);

                                AnalyticsLogger.logSelectContent(activity, "Interstitial_on_photo_closed");

                            }

                            @Override
                            public void onAdFailed() {

                                //now please navigate to relevant screen, when ad failed to load

                                PreferenceStore.instance.putString(ImagesFragment.this.getString(R.string.vidoe_path), ImageAdapter.this.items.get(getAdapterPosition()).path, ImagesFragment.this.getContext());
                                Intent intent = new Intent(ImagesFragment.this.getContext(), Videos_Detials.class);
                                intent.putExtra(ImagesFragment.this.getString(R.string.intent_path), ImageAdapter.this.items.get(getAdapterPosition()).path);
                                intent.putExtra(ImagesFragment.this.getString(R.string.frag_position), 1);
                                intent.putExtra(ImagesFragment.this.getString(R.string.hide_download_btn), false);
                                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                ImagesFragment.this.startActivity(intent);

                                AnalyticsLogger.logSelectContent(activity, "Interstitial_on_photo_failed");
                            }

                            @Override
                            public void onAdShown() {
                                AnalyticsLogger.logSelectContent(activity, "Interstitial_on_photo_show");
                            }
                        });
                    } else {

                        PreferenceStore.instance.putString(ImagesFragment.this.getString(R.string.vidoe_path), ImageAdapter.this.items.get(getAdapterPosition()).path, ImagesFragment.this.getContext());
                        Intent intent = new Intent(ImagesFragment.this.getContext(), Videos_Detials.class);
                        intent.putExtra(ImagesFragment.this.getString(R.string.intent_path), ImageAdapter.this.items.get(getAdapterPosition()).path);
                        intent.putExtra(ImagesFragment.this.getString(R.string.frag_position), 1);
                        intent.putExtra(ImagesFragment.this.getString(R.string.hide_download_btn), false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        ImagesFragment.this.startActivity(intent);

                    }
                    // Incremented on every tap that gets this far, whether or not an ad was
                    // requested.
                    PreferenceStore.instance.putInt(ImagesFragment.this.getString(R.string.num_pf_time_ad_will_show_pref), numPfTimeAdsShown + 1, activity);
                } catch (IndexOutOfBoundsException e) {
                    Toast.makeText(activity, "" + ImagesFragment.this.getString(R.string.opps_somthing_went_wrong), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    Toast.makeText(activity, "" + activity.getString(R.string.opps_somthing_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
