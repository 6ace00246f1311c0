/*
 * Runs the main screen of a status saver: a three-page pager (images, videos, saved) under a
 * toolbar and navigation drawer, with a banner ad and an in-app update check. The pages are built
 * only once storage access is in place. Below API 29 that means the runtime write permission; from
 * 29 it means a stored document-tree grant for a folder whose path ends in ".Statuses", obtained
 * through the system folder picker and checked in onActivityResult. Multi-select is shared with
 * the fragments through static state: their static selection lists and adapters, the static
 * selectedCount and header views here, delete_tabs_position_pref naming the active tab (1 to 4),
 * and a per-tab long_pressd flag marking selection mode. Header clicks go to onClick, the
 * select-all box goes to onCheckedChanged, and both end in updateSelectionUi so the header matches
 * the count.
 */
package whatsapp.status.statusdownload.status.saver.statussaver;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import app.storage.StatusFiles;

import app.ui.listeners.MainAdInitListener;
import app.ui.listeners.BannerAdListener;
import app.ui.listeners.CloseActivityClickListener;
import app.ui.listeners.CloseDialogClickListener;
import app.ui.listeners.DeleteSelectedClickListener;
import app.ui.listeners.DismissDialogClickListener;
import app.ui.listeners.DismissDialogListener;
import app.status.saver.main.ui.core.EmailLinkClickListener;
import app.status.saver.main.ui.core.GoogleLink2ClickListener;
import app.status.saver.main.ui.core.GoogleLinkClickListener;
import app.ui.listeners.OpenWhatsAppClickListener;
import app.ui.listeners.PermissionRequestClickListener;
import app.ui.listeners.ScopedStorageClickListener;
import app.ui.listeners.TabPageChangeListener;
import app.ui.listeners.TabSelectedListener;
import app.ui.listeners.UpdateResultListener;
import app.ads.AdCallback;
import app.ads.AdManager;
import app.saver.images.ImagesFragment;
import app.saver.images.SavedImagesFragment;
import app.saver.images.SavedFragment;
import app.saver.images.SavedVideosFragment;
import app.saver.images.VideosFragment;
import app.storage.AnalyticsLogger;
import app.storage.PreferenceStore;
import app.storage.StatusFileScanner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;
import whatsapp.status.statusdownload.status.saver.statussaver.Service.FileSystemObserverService;

/**
 * Serves as its own listener for drawer items, header icon clicks and the select-all checkbox.
 * onCreate must run before any of these, because it fills ui and the static header views they all
 * touch.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created in onCreate; null until then, so nothing that reads it may run earlier.
     */
    public UiState ui;

    /**
     * Inner and non-static, so each instance belongs to one activity; it groups the drawer, pager
     * and tab views with the pager's adapter.
     */
    public class UiState {
        /**
         * Read from the launch intent in onCreate, defaulting to true; false makes onCreate open
         * on page 1, the Videos page.
         */
        public Boolean imageIntent = true;
        public ViewPager viewPager;
        public TabPagerAdapter pagerAdapter;
        public TabLayout tabLayout;
        public AppBarConfiguration appBarConfiguration;
        public ImageView menuButton;
        public NavigationView navigationView;
        public DrawerLayout drawerLayout;
        public ImageView whatsAppButton;
    }

    /**
     * Keeps fragments and titles as parallel lists: entry i of titles names the page at fragments
     * entry i, so both must be added in step or getPageTitle fails for the missing index.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The page count comes from the fragments list alone, so a title added without a fragment
         * is never shown.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Hands back the instance stored at that index rather than creating one, so each page is
         * the same fragment object added in setupPager.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * Looked up inside the drawer's notification item in onCreate; its checked state is written to
     * show_notification_pref whenever it changes.
     */
    public SwitchCompat notificationSwitch;

    /**
     * Static copy of the running activity, set in onCreate, so the static updateSelectionUi and
     * the save code can reach preferences and show toasts without an instance.
     */
    public static Context activeContext;

    /**
     * Static header views are assigned in onCreate and read by updateSelectionUi; calling that
     * method before onCreate has run would dereference null views.
     */
    public static AppCompatCheckBox selectAllCheckBox;
    /**
     * Number of items selected in the active tab. Select-all adds to it, save, share and back set
     * it to 0, and updateSelectionUi reads it to pick the header layout.
     */
    public static int selectedCount = 0;
    public static LinearLayout optionsLayout;
    public static LinearLayout menuItemsLayout;
    public static TextView titleText;
    public static ImageView howToUseIcon;
    public static ImageView shareIcon;
    public static ImageView downloadIcon;
    public static ImageView deleteIcon;

    /**
     * Set once setupPager has run, so later permission or picker callbacks do not build the pages
     * a second time.
     */
    public Boolean pagesLoaded = false;
    /**
     * Set true just before the folder picker starts. The next onResume shows the access dialog
     * again if no grant was stored, then clears the flag.
     */
    public Boolean awaitingStorageAccess = false;
    /**
     * When true at the next onResume, both delete intents are broadcast once and the flag is
     * cleared.
     */
    public Boolean deleteBroadcastPending = false;
    public androidx.appcompat.app.AlertDialog wrongPathDialog;
    /**
     * Inflated once and reused each time a wrong folder is picked; onActivityResult detaches it
     * from its previous parent before reuse.
     */
    public View wrongPathView;
    public LottieAnimationView boxAnimView;

    /**
     * Built in code rather than in the layout, so onCreate can size it as an adaptive banner for
     * the screen width.
     */
    public AdView adView;
    public AppUpdateManager appUpdateManager;

    /**
     * Shimmer placeholder started in onCreate and shown in the ad area.
     */
    public ShimmerFrameLayout adLoader;
    public FrameLayout adContainer;

    /**
     * With a positive count the header shows "Selected (n)" and the save/share/delete row. With a
     * count of 0 it restores the options row, unchecks select-all and leaves selection mode for
     * the tab in delete_tabs_position_pref. Unchecking the box fires onCheckedChanged if it was
     * checked; that clears the selection and calls this method once more, and the second call
     * finds the box already unchecked, so it does not loop.
     */
    public static void updateSelectionUi() {
        if (selectedCount > 0) {
            titleText.setText("Selected (" + selectedCount + ")");
            deleteIcon.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.GONE);
            menuItemsLayout.setVisibility(View.VISIBLE);
        } else {
            menuItemsLayout.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.GONE);
            optionsLayout.setVisibility(View.VISIBLE);
            selectAllCheckBox.setChecked(false);
            // Defaults to tab 1. Values 0 and 2 to 5 fall through to the title reset below, 1 sets
            // the title itself and returns, and any other value returns with the title left as it
            // was, for example still "Selected (3)".
            switch (PreferenceStore.instance.getInt("delete_tabs_position_pref", 1, activeContext)) {
                case 0:
                case 5:
                    break;
                case 1:
                    titleText.setText("WhatsApp Status");
                    if (PreferenceStore.instance.getBoolean("long_pressd_images_pref", false, activeContext)) {
                        PreferenceStore.instance.putBoolean("long_pressd_images_pref", false, activeContext);
                        // The catch covers an adapter that does not exist yet because that tab has
                        // never been shown; the flag is still cleared.
                        try {
                            ImagesFragment.imageAdapter.notifyDataSetChanged();
                        } catch (NullPointerException e) {
                        }
                    }
                    // Returns here because the title was already set for this tab.
                    return;
                case 2:
                    if (PreferenceStore.instance.getBoolean("long_pressd_videos_pref", false, activeContext)) {
                        PreferenceStore.instance.putBoolean("long_pressd_videos_pref", false, activeContext);
                        try {
                            VideosFragment.currentAdapter.notifyDataSetChanged();
                        } catch (NullPointerException e) {
                        }
                    }
                    break;
                case 3:
                    if (PreferenceStore.instance.getBoolean("long_pressd_saved_images_pref", false, activeContext)) {
                        PreferenceStore.instance.putBoolean("long_pressd_saved_images_pref", false, activeContext);
                        try {
                            SavedImagesFragment.currentAdapter.notifyDataSetChanged();
                        } catch (NullPointerException e) {
                        }
                    }
                    break;
                case 4:
                    if (PreferenceStore.instance.getBoolean("long_pressd_downloaded_videos_pref", false, activeContext)) {
                        PreferenceStore.instance.putBoolean("long_pressd_downloaded_videos_pref", false, activeContext);
                        try {
                            SavedVideosFragment.adapter.notifyDataSetChanged();
                        } catch (NullPointerException e) {
                        }
                    }
                    break;
                default:
                    return;
            }
            // Reached for tab values 0 and 2 to 5.
            titleText.setText("WhatsApp Status");
        }
    }

    // Navigates up; on a top-level destination the drawer is opened instead
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, ui.appBarConfiguration) || super.onSupportNavigateUp();
    }

    /**
     * Builds the pages once access is in place. Below API 29 without write permission, it requests
     * it with code 200 unless the "external_storage_pref" ALLOWED flag is set. From 29 without
     * write permission, it shows the access dialog until a tree grant is stored. With write
     * permission on 29 and above, it opens the folder picker until a grant is stored. Every other
     * path builds the pages once.
     */
    public final void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < 29) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Boolean prefEnabled = getSharedPreferences("external_storage_pref", MODE_PRIVATE).getBoolean("ALLOWED", false);
                    if (!prefEnabled && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The result comes back in onRequestPermissionsResult, which calls
                            // this method again on a grant; that call takes the granted branch and
                            // builds the pages.
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                        } else {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                        }
                    }
                }
                // Below 29 this returns without building pages; they are built only when a later
                // call finds the permission granted.
                return;
            } else {
                if (pagesLoaded) {
                    return;
                }
                if (!PreferenceStore.instance.getBoolean(getResources().getString(R.string.scoped_storage_access_premission_allowed_pref), false, getApplicationContext()) && Build.VERSION.SDK_INT >= 29) {
                    // The dialog's OK button opens the folder picker, because scoped storage is
                    // passed as true.
                    showStorageAccessDialog(true);
                    return;
                }
            }
        } else {
            if (pagesLoaded) {
                return;
            }
            if (!PreferenceStore.instance.getBoolean(getResources().getString(R.string.scoped_storage_access_premission_allowed_pref), false, getApplicationContext())) {
                if (Build.VERSION.SDK_INT >= 29) {
                    // The picker's result is handled in onActivityResult. A matching folder stores
                    // the grant and calls back here; awaitingStorageAccess makes onResume retry
                    // otherwise.
                    openStorageAccessPicker();
                    return;
                }
            }
        }
        // Reached when write permission is granted and, on 29 and above, the tree grant pref is
        // set; or on 29 and above without write permission but with the grant pref set.
        setupPager(ui.viewPager);
        pagesLoaded = true;
    }

    /**
     * Puts Images, Videos and Saved at indexes 0, 1 and 2. onBackPressed treats index 0 as the
     * home page and onCreate uses 1 for Videos, so this order must be kept. Each call builds a new
     * adapter; every caller checks pagesLoaded first.
     */
    public final void setupPager(ViewPager viewPager) {
        ui.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        ui.pagerAdapter.fragments.add(new ImagesFragment());
        ui.pagerAdapter.titles.add("Images");
        ui.pagerAdapter.fragments.add(new VideosFragment());
        ui.pagerAdapter.titles.add("Videos");
        ui.pagerAdapter.fragments.add(new SavedFragment());
        ui.pagerAdapter.titles.add("Saved");
        viewPager.setAdapter(ui.pagerAdapter);
    }

    /**
     * Returning false leaves the tapped item unmarked as selected in the drawer. Most items open a
     * dialog, a chooser or another app instead of changing the page.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                ui.drawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.privacy_policy:
                // The privacy dialog's three links each get their own listener, built with this
                // activity, and a Close button dismisses it.
                androidx.appcompat.app.AlertDialog privacyDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
                privacyDialog.setCancelable(true);
                getLayoutInflater();
                View dialoupView = LayoutInflater.from(this).inflate(R.layout.privacy_policy, null);
                privacyDialog.setView(dialoupView);
                DismissDialogListener closeListner = new DismissDialogListener(this);
                privacyDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Close", closeListner);
                TextView googleLink = dialoupView.findViewById(R.id.google_link);
                TextView googleLink2 = dialoupView.findViewById(R.id.google_link2);
                TextView emailLink = dialoupView.findViewById(R.id.email_link);
                googleLink.setOnClickListener(new GoogleLinkClickListener(this));
                googleLink2.setOnClickListener(new GoogleLink2ClickListener(this));
                emailLink.setOnClickListener(new EmailLinkClickListener(this));
                privacyDialog.show();
                break;
            case R.id.about_us:
                // The transparent background lets the layout's own shape show. The title feature
                // must be requested before setContentView, which is why the calls come in this
                // order.
                Dialog aboutDialog = new Dialog(this);
                try {
                    aboutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                } catch (Exception ignored) {
                }
                aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                aboutDialog.setContentView(R.layout.about_us_dialoug);
                Button submit_btn = aboutDialog.findViewById(R.id.submit);
                submit_btn.setOnClickListener(new CloseDialogClickListener(this, aboutDialog));
                aboutDialog.show();
                break;
            case R.id.more_apps:
                openDeveloperPage();
                break;
            case R.id.help:
                showHowToUseDialog();
                break;
            case R.id.rate_us:
                showRatingDialog();
                break;
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_whatsapp:
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed;
                    // the catch covers the failing start, so nothing happens in that case.
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
                } catch (ActivityNotFoundException | NullPointerException ignored) {
                }
                break;
            case R.id.nav_notification:
                // Flipping the switch fires its change listener from onCreate, which stores the
                // pref and starts or stops the watcher as if the switch itself were tapped.
                notificationSwitch.setChecked(!notificationSwitch.isChecked());
                break;
            case R.id.nav_exit: {
                AnalyticsLogger.logSelectContent(this, "exit_btn_pressed_nav");
                // Makes onBackPressed close the drawer and go on to the back handling, instead of
                // stopping once the drawer is closed.
                exitRequested = true;
                onBackPressed();
                break;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 320 is the immediate update started in onResume; a result other than OK there only
        // shows a toast.
        if (requestCode == 320) {
            if (intent == null) {
                // Swapping a null result for an empty intent is harmless: getData() is null on it,
                // so the folder check below is skipped.
                intent = new Intent();
            }
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Update Failed", Toast.LENGTH_LONG).show();
            }
        }
        if (resultCode == RESULT_OK) {
            if (intent != null && intent.getData() != null) {
                Uri treeUri = intent.getData();
                // Any OK result whose URI path ends in ".Statuses" is taken as the granted folder;
                // the request code is not checked. An OK result without data, as the update's, is left.
                if (treeUri.getPath().endsWith(".Statuses")) {
                    Log.d("TAG", "onActivityResult: " + treeUri);
                    // Keeps only the read-grant bit of the flags the picker returned.
                    // takePersistableUriPermission keeps the grant across restarts, so the stored
                    // tree URI stays readable later.
                    int takeFlags = intent.getFlags();
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (Build.VERSION.SDK_INT >= 19) {
                        getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    }
                    // Both the grant flag and the tree URI string are stored before
                    // checkStoragePermission runs, so that call now finds the pref set and builds
                    // the pages.
                    PreferenceStore.instance.putBoolean(getResources().getString(R.string.scoped_storage_access_premission_allowed_pref), true, getApplicationContext());
                    PreferenceStore.instance.putString(getResources().getString(R.string.scoped_storage_access_path_pref), treeUri.toString(), getApplicationContext());
                    checkStoragePermission();
                } else {
                    // Clearing the flag stops the next onResume from opening the access dialog on
                    // top of this wrong-folder dialog.
                    awaitingStorageAccess = false;
                    androidx.appcompat.app.AlertDialog.Builder dialog_builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    if (wrongPathView == null) {
                        wrongPathView = LayoutInflater.from(this).inflate(R.layout.wrong_path_dialog, null);
                    }
                    // A view can have only one parent, and this one may still sit in the previous
                    // dialog's container, so it is removed before being set on a new dialog.
                    if (wrongPathView.getParent() != null) {
                        ((ViewGroup) wrongPathView.getParent()).removeAllViews();
                    }
                    Button select_btn = wrongPathView.findViewById(R.id.select_btn_id);
                    Button cancel_btn = wrongPathView.findViewById(R.id.cancel_btn_id);
                    // Both buttons get listeners built with this activity; the dialog cannot be
                    // cancelled by back or an outside touch, so one of the buttons must be used.
                    select_btn.setOnClickListener(new ScopedStorageClickListener(this));
                    cancel_btn.setOnClickListener(new CloseActivityClickListener(this));
                    wrongPathDialog = dialog_builder.create();
                    wrongPathDialog.setView(wrongPathView);
                    wrongPathDialog.setCancelable(false);
                    wrongPathDialog.setCanceledOnTouchOutside(false);
                    wrongPathDialog.show();
                }
            }

            // Reached only for OK results; any exception from the superclass handler is printed
            // and not rethrown.
            try {
                super.onActivityResult(requestCode, resultCode, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One-shot flag set by the drawer's exit item and cleared by onBackPressed when it is used.
     */
    public boolean exitRequested = false;

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press. Only a pending exit request carries on to the
        // steps below.
        DrawerLayout drawerLayout = ui.drawerLayout;
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            ui.drawerLayout.closeDrawer(Gravity.START);
            if (exitRequested) {
                exitRequested=false;
            } else {
                return;
            }
        }

        // Each selection branch assigns this. The last branch returns before it is read, so it is
        // set whenever notifyDataSetChanged is reached.
        final RecyclerView.Adapter adapter;

        // Selection flags are tested in a fixed order: images, videos, saved images, downloaded
        // videos. Only the first one set is cleared, and that tab's adapter is refreshed.
        if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_images_pref), false, this)) {
            PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_images_pref), false, this);
            // The count is zeroed before updateSelectionUi so that the method takes its
            // empty-selection branch and restores the normal header.
            selectedCount = 0;
            updateSelectionUi();
            adapter = ImagesFragment.imageAdapter;
        }  else if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_videos_pref), false, this)) {
            PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_videos_pref), false, this);
            selectedCount = 0;
            updateSelectionUi();
            adapter = VideosFragment.currentAdapter;
        } else if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_saved_images_pref), false, this)) {
            PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_saved_images_pref), false, this);
            selectedCount = 0;
            updateSelectionUi();
            adapter = SavedImagesFragment.currentAdapter;
        } else if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_downloaded_videos_pref), false, this)) {
            PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_downloaded_videos_pref), false, this);
            selectedCount = 0;
            updateSelectionUi();
            adapter = SavedVideosFragment.adapter;
        } else {
            // Outside selection mode, back returns to the Images page. On Images it shows an ad
            // and opens ExitActivity when the ad closes or fails; the ad being shown does
            // nothing here.
            if (ui.viewPager.getCurrentItem() != 0) {
                // Outside selection mode, back from pages 1 and 2 returns to Images instead of
                // leaving.
                ui.viewPager.setCurrentItem(0);
            } else {
                    AdManager.getInstance().showAd(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // Whether the ad is dismissed or fails to load, ExitActivity opens and
                            // this activity finishes, so back from ExitActivity does not return
                            // here.
                            startActivity(new Intent(MainActivity.this, ExitActivity.class));
                            finish();
                        }

                        @Override
                        public void onAdFailed() {
                            startActivity(new Intent(MainActivity.this, ExitActivity.class));
                            finish();
                        }

                        @Override
                        public void onAdShown() {

                        }
                    });
            }
            return;
        }
        // Redraws the tab that left selection mode, so its items no longer show as selected.
        adapter.notifyDataSetChanged();
        selectAllCheckBox.setChecked(false);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Both delete broadcasts go out together, so the image and video lists hear of the
            // change on the same resume.
            if (deleteBroadcastPending) {
                Intent intent = new Intent(this.getString(R.string.intent_delete_images));
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                Intent videoIntent = new Intent(this.getString(R.string.intent_delete_videos));
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(videoIntent);
            }
            deleteBroadcastPending = false;
        } catch (Exception e) {
        }

        // Starts an immediate update when one is available
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        OnSuccessListener<AppUpdateInfo> onSuccessListener = new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Only an immediate update that the app already started is resumed here, so the
                // update screen returns after the user leaves it. Its result reaches
                // onActivityResult with code 320.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, 320);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);

        // onActivityResult runs before onResume, so a valid pick has already stored the grant pref
        // by this point. A pref that is still false means the picker closed without one, or could
        // not start, so the access dialog is shown again.
        if (awaitingStorageAccess) {
            if (!PreferenceStore.instance.getBoolean(getResources().getString(R.string.scoped_storage_access_premission_allowed_pref), false, getApplicationContext())) {
                showStorageAccessDialog(true);
            }
        }
        awaitingStorageAccess = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar
        setSupportActionBar(toolbar);
        // Assigned before any view or listener setup, because the static helpers use it for
        // preference access and toasts.
        activeContext = this;
        adLoader = findViewById(R.id.ad_loader);
        adLoader.startShimmer();

        // The init listener takes this activity; the banner request is still built and loaded
        // right after, without waiting for it.
        MobileAds.initialize(this, new MainAdInitListener(this));

        //banner ad
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannerAd));
        adContainer.addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // The banner width is computed in density-independent pixels: a 1080-pixel-wide screen at
        // density 3.0 gives 1080 / 3.0 = 360, and that is passed to the adaptive banner size.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener(this));

        ui = new UiState();

        try {
            // The catch leaves the default of true if reading the extra throws.
            ui.imageIntent = getIntent().getBooleanExtra(getString(R.string.is_image_intent), true);
        } catch (Exception e) {
        }


        ui.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ui.navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration.Builder configurationBuilder = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow,
                R.id.nav_tools, R.id.nav_share, R.id.nav_send);
        // The drawer is the openable layout of the app bar config that onSupportNavigateUp passes
        // to NavigationUI.
        configurationBuilder.setOpenableLayout(ui.drawerLayout);
        ui.appBarConfiguration = configurationBuilder.build();

        // The layout must contain nav_host_fragment; findNavController throws if no NavController
        // is found there.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationView navigationView = ui.navigationView;

        NavigationUI.setupWithNavController(navigationView, navController);

        // This replaces the item listener set just above, so drawer clicks reach onNavigationItemSelected() in this
        // class; the destination listener added to navController stays registered.
        ui.navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the menu icons in their own colors.
        ui.navigationView.setItemIconTintList(null);

        // These static header views are filled here, before any callback that might run
        // updateSelectionUi.
        howToUseIcon = findViewById(R.id.how_to_use);
        shareIcon = findViewById(R.id.share_selected);
        downloadIcon = findViewById(R.id.download_selected);
        deleteIcon = findViewById(R.id.delete_selected);
        menuItemsLayout = findViewById(R.id.menu_items_save_del_share);
        optionsLayout = findViewById(R.id.options_layout);
        selectAllCheckBox = findViewById(R.id.selec_all);
        ui.menuButton = findViewById(R.id.menu_btn);
        titleText = findViewById(R.id.title_txtview);
        ui.viewPager = findViewById(R.id.viewpager);
        ui.whatsAppButton = findViewById(R.id.open_whatsapp);
        ui.tabLayout = findViewById(R.id.tablayout);
        boxAnimView = findViewById(R.id.box_anim_image_view);
        // Tapping the box animation is handled by a permission-request listener built with this
        // activity.
        boxAnimView.setOnClickListener(new PermissionRequestClickListener(this));
        TabLayout tabLayout = ui.tabLayout;
        // The tab strip and the pager each get a listener built with this activity. Neither is
        // tied to the other with setupWithViewPager here.
        TabSelectedListener tabSelectedListener = new TabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        ui.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        ui.whatsAppButton.setOnClickListener(new OpenWhatsAppClickListener(this));

        // At API 21 and below, and whenever write permission is already granted, the pages are
        // built at once. Otherwise, from 29 the dialog asks for the folder grant unless it is
        // stored, and below 29 the dialog leads to the runtime request through
        // checkStoragePermission.
        if (Build.VERSION.SDK_INT > 21) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 29) {
                    Boolean pref = PreferenceStore.instance.getBoolean(getResources().getString(R.string.scoped_storage_access_premission_allowed_pref), false, getApplicationContext());
                    if (!pref) {
                        showStorageAccessDialog(true);
                    } else {
                        if (!pagesLoaded) {
                            setupPager(ui.viewPager);
                            pagesLoaded = true;
                        }
                    }
                } else {
                    showStorageAccessDialog(false);
                }
            } else {
                if (!pagesLoaded) {
                    setupPager(ui.viewPager);
                    pagesLoaded = true;
                }
            }
        } else {
            if (!pagesLoaded) {
                setupPager(ui.viewPager);
                pagesLoaded = true;
            }
        }

        // Index 1 is the Videos page that setupPager adds second.
        if (!ui.imageIntent) {
            ui.viewPager.setCurrentItem(1);
        }

        // The header icons and the menu button all go to onClick, and the select-all box goes to
        // onCheckedChanged, since this activity implements both listeners.
        howToUseIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        ui.menuButton.setOnClickListener(this);
        selectAllCheckBox.setOnCheckedChangeListener(this);


        // The switch lives in the action view of the drawer's notification item, so that item's
        // action layout must contain drawer_switch.
        notificationSwitch = (SwitchCompat) ui.navigationView.getMenu()
                .findItem(R.id.nav_notification)
                .getActionView()
                .findViewById(R.id.drawer_switch);
        // Notifications count as on until the pref is first written.
        notificationSwitch.setChecked(PreferenceStore.instance.getBoolean(this.getString(R.string.show_notification_pref), true, this));
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is stored first. In the checked branch the pref is re-read just
                // after, so it sees the value just written.
                PreferenceStore.instance.putBoolean(MainActivity.this.getString(R.string.show_notification_pref), isChecked, MainActivity.this);
                if (isChecked) {
                    try {
                        // The service is stopped before either start path. From API 25 the watcher
                        // is scheduled through StatusFiles; below 25 the service is started again
                        // as a foreground service.
                        stopService(new Intent(MainActivity.this, FileSystemObserverService.class));
                    } catch (Exception e) {
                    }
                    Boolean enabled = PreferenceStore.instance.getBoolean(MainActivity.this.getApplicationContext().getString(R.string.show_notification_pref), true, MainActivity.this.getApplicationContext());
                    if (enabled) {
                        if (Build.VERSION.SDK_INT >= 25) {
                            StatusFiles.scheduleWatcher(MainActivity.this.getApplicationContext());
                        } else {
                            android.content.Intent startIntent = new android.content.Intent(MainActivity.this.getApplicationContext(), FileSystemObserverService.class);
                            ContextCompat.startForegroundService(MainActivity.this.getApplicationContext(), startIntent);
                        }
                    }
                } else {
                    try {
                        stopService(new Intent(MainActivity.this, FileSystemObserverService.class));
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Creates the update manager and checks for an app update.
        // appUpdateManager is assigned here in onCreate, before the first onResume, which calls
        // appUpdateManager.getAppUpdateInfo() without a null check.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        // The first update check here goes to UpdateResultListener. onResume runs its own check
        // with a separate listener each time it runs.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        OnSuccessListener<AppUpdateInfo> onSuccessListener = new UpdateResultListener(this);
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);

    }

    /**
     * Only the first long-press flag found set is cleared, tested in the order below; the gallery
     * flag is checked here though no other method in this class reads it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_images_pref), false, this))
            PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_images_pref), false, this);
        else if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_videos_pref), false, this))
            PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_videos_pref), false, this);
        else if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_gallery_pref), false, this))
            PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_gallery_pref), false, this);
        else if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_saved_images_pref), false, this))
            PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_saved_images_pref), false, this);
        else if (PreferenceStore.instance.getBoolean(getString(R.string.long_pressd_downloaded_videos_pref), false, this))
            PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_downloaded_videos_pref), false, this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Select-all for the tab stored in delete_tabs_position_pref, 1 to 4. Checking adds every
        // item not yet selected and counts only those, so checking again does not double the
        // count; every item's selected flag is set true. Any other tab value returns without
        // touching the header.
        if (isChecked) {
            switch (PreferenceStore.instance.getInt(getString(R.string.delete_tabs_position_pref), 1, this)) {
                case 1:
                    ImagesFragment.ImageAdapter adapter = ImagesFragment.imageAdapter;
                    // Example: 5 items with 2 already in selectedItems and a count of 2. The loop
                    // adds the other 3 and ends with a count of 5.
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (!ImagesFragment.selectedItems.contains(adapter.items.get(i))) {
                            ImagesFragment.selectedItems.add(adapter.items.get(i));
                            selectedCount++;
                        }
                        adapter.items.get(i).selected= true;
                    }
                    // The whole list is redrawn so every item shows its new selected state.
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    VideosFragment.VideoAdapter adapter2 = VideosFragment.currentAdapter;
                    for (int i = 0; i < adapter2.items.size(); i++) {
                        if (!VideosFragment.selectedVideos.contains(adapter2.items.get(i))) {
                            VideosFragment.selectedVideos.add(adapter2.items.get(i));
                            selectedCount++;
                        }
                        adapter2.items.get(i).selected = true;
                    }
                    adapter2.notifyDataSetChanged();
                    break;
                case 3:
                    SavedImagesFragment.ImageAdapter adapter3 = SavedImagesFragment.currentAdapter;
                    for (int i = 0; i < adapter3.items.size(); i++) {
                        if (!SavedImagesFragment.selectedImages.contains(adapter3.items.get(i))) {
                            SavedImagesFragment.selectedImages.add(adapter3.items.get(i));
                            selectedCount++;
                        }
                        adapter3.items.get(i).selected = true;
                    }
                    adapter3.notifyDataSetChanged();
                    break;
                case 4:
                    SavedVideosFragment.VideoAdapter adapter4 = SavedVideosFragment.adapter;
                    for (int i = 0; i < adapter4.videos.size(); i++) {
                        if (!SavedVideosFragment.selectedVideos.contains(adapter4.videos.get(i))) {
                            SavedVideosFragment.selectedVideos.add(adapter4.videos.get(i));
                            selectedCount++;
                        }
                        adapter4.videos.get(i).selected = true;
                    }
                    adapter4.notifyDataSetChanged();
                    break;
                default:
                    return;
            }
        } else {
            // Unchecking removes every selected item, sets the count to 0 once any item is
            // removed, clears selected on all items and resets the tab's long-press flag, which
            // ends selection mode.
            switch (PreferenceStore.instance.getInt(getString(R.string.delete_tabs_position_pref), 1, this)) {
                case 1:
                    ImagesFragment.ImageAdapter adapter = ImagesFragment.imageAdapter;
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (ImagesFragment.selectedItems.contains(adapter.items.get(i))) {
                            ImagesFragment.selectedItems.remove(adapter.items.get(i));
                            selectedCount = 0;
                        }
                        adapter.items.get(i).selected= false;
                    }
                    // Clearing this flag ends selection mode for the Images tab. updateSelectionUi
                    // below then sees a count of 0 and restores the header.
                    PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_images_pref), false, this);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    VideosFragment.VideoAdapter adapter2 = VideosFragment.currentAdapter;
                    for (int i = 0; i < adapter2.items.size(); i++) {
                        if (VideosFragment.selectedVideos.contains(adapter2.items.get(i))) {
                            VideosFragment.selectedVideos.remove(adapter2.items.get(i));
                            selectedCount = 0;
                        }
                        adapter2.items.get(i).selected = false;
                    }
                    PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_videos_pref), false, this);
                    adapter2.notifyDataSetChanged();
                    break;
                case 3:
                    SavedImagesFragment.ImageAdapter adapter3 = SavedImagesFragment.currentAdapter;
                    for (int i = 0; i < adapter3.items.size(); i++) {
                        if (SavedImagesFragment.selectedImages.contains(adapter3.items.get(i))) {
                            SavedImagesFragment.selectedImages.remove(adapter3.items.get(i));
                            selectedCount = 0;
                        }
                        adapter3.items.get(i).selected = false;
                    }
                    PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_saved_images_pref), false, this);
                    adapter3.notifyDataSetChanged();
                    break;
                case 4:
                    SavedVideosFragment.VideoAdapter adapter4 = SavedVideosFragment.adapter;
                    for (int i = 0; i < adapter4.videos.size(); i++) {
                        if (SavedVideosFragment.selectedVideos.contains(adapter4.videos.get(i))) {
                            SavedVideosFragment.selectedVideos.remove(adapter4.videos.get(i));
                            selectedCount = 0;
                        }
                        adapter4.videos.get(i).selected = false;
                    }
                    PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_downloaded_videos_pref), false, this);
                    adapter4.notifyDataSetChanged();
                    break;
                default:
                    return;
            }
        }
        // After a check with items present, the count is positive and the header shows it. On an
        // empty tab the count can stay 0, so the header resets and unchecks the box, which runs
        // this method once more on the unchecked path.
        updateSelectionUi();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // The menu button opens the drawer from the start edge, as onBackPressed closes it.
            case R.id.menu_btn:
                ui.drawerLayout.openDrawer(Gravity.START);
                break;
            // Saving handles tabs 1 (Images) and 2 (Videos) only. For tabs 3 and 4 nothing is
            // saved and only the select-all box is unchecked.
            case R.id.download_selected: {
                boolean allSaved = true;
                switch (PreferenceStore.instance.getInt(getString(R.string.delete_tabs_position_pref), 1, this)) {
                    case 1:
                        for (int i = 0; i < ImagesFragment.selectedItems.size(); i++) {
                            try {
                                File scannedFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + "Nimbus Downloads");
                                // The item's file path or, from 29, its document URI.
                                String selectedPath = ImagesFragment.selectedItems.get(i).path;
                                File f = new File(selectedPath);
                                // Above API 29 the item is written through MediaStore: .jpg and
                                // .png are decoded and re-encoded as images, and anything else is
                                // copied as a video. Up to 29 the path goes to StatusFiles.saveStatus.
                                if (Build.VERSION.SDK_INT > 29) {
                                    if(selectedPath.endsWith(".jpg") || selectedPath.endsWith(".png")) {
                                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(selectedPath));
                                        saveImageToGallery(bitmap, f.getName());
                                    }
                                    else
                                        saveVideoToGallery(selectedPath);
                                } else {
                                    StatusFiles.saveStatus(this, selectedPath);
                                    Toast.makeText(this, "Status Saved", Toast.LENGTH_SHORT).show();
                                }
                                if (Build.VERSION.SDK_INT >= 29)
                                    scannedFile = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/Nimbus Downloads/" + f.getName());
                                else
                                    scannedFile = new File(Environment.getExternalStorageDirectory() + "/Nimbus Downloads/" + f.getName());
                                // The scan result is only logged; it does not change allSaved.
                                MediaScannerConnection.scanFile(this, new String[]{scannedFile.toString()}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                                Log.i("ExternalStorage", "-> uri=" + uri);
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure marks the batch but does not stop the loop, so the
                                // other selected items are still tried.
                                allSaved = false;
                            }
                        }
                        // After the loop the saved broadcast is sent, selection mode ends and the
                        // list is cleared, even if some items failed; the toast tells which.
                        Intent intent = new Intent(this.getString(R.string.intent_file_saved));
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                        selectedCount = 0;
                        updateSelectionUi();
                        PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_images_pref), false, activeContext);
                        ImagesFragment.imageAdapter.notifyDataSetChanged();
                        Toast.makeText(activeContext, allSaved ? "Image(s) Saved in Gallery" : getString(R.string.opps_somthing_went_wrong), Toast.LENGTH_LONG).show();
                        ImagesFragment.selectedItems.clear();
                        break;
                    case 2:
                        for (int i = 0; i < VideosFragment.selectedVideos.size(); i++) {
                            try {
                                String selectedPath = VideosFragment.selectedVideos.get(i).path;
                                new File(selectedPath);
                                if (Build.VERSION.SDK_INT > 29) {
                                    saveVideoToGallery(selectedPath);
                                } else {
                                    StatusFiles.saveStatus(this, selectedPath);
                                    Toast.makeText(this, "Status Saved", Toast.LENGTH_SHORT).show();
                                }
                                // Each video is also passed to StatusFiles.saveFile on every API
                                // level, after the save chosen by API level above.
                                StatusFiles.saveFile(activeContext, new File(VideosFragment.selectedVideos.get(i).path));
                                File file = new File(VideosFragment.selectedVideos.get(i).path);
                                MediaScannerConnection.scanFile(this, new String[]{
                                                new File(Environment.getExternalStorageDirectory() + "/Nimbus Downloads", file.getName()).toString()},
                                        null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                                Log.i("ExternalStorage", "-> uri=" + uri);
                                            }
                                        });

                            } catch (Exception e) {
                                e.printStackTrace();
                                // As for images, one failed video flips the toast to the error
                                // text while the rest are still saved.
                                allSaved = false;
                            }
                        }
                        Intent videoIntent = new Intent(this.getString(R.string.intent_file_saved));
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(videoIntent);
                        selectedCount = 0;
                        updateSelectionUi();
                        PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_videos_pref), false, activeContext);
                        VideosFragment.currentAdapter.notifyDataSetChanged();
                        Toast.makeText(activeContext, allSaved ? "Video(s) Saved in Gallery" : getString(R.string.opps_somthing_went_wrong), Toast.LENGTH_LONG).show();
                        VideosFragment.selectedVideos.clear();
                        break;
                }
                // Runs for every tab value, including those the switch above skips.
                selectAllCheckBox.setChecked(false);
                break;
            }
            case R.id.share_selected: {
                Toast.makeText(this, "Share Selected Items", Toast.LENGTH_LONG).show();
                // All tabs share with ACTION_SEND_MULTIPLE, tabs 1 and 2 as document URIs from 29;
                // selection mode ends before the chooser opens. For any other tab value, files
                // stays empty and multiShare keeps its earlier value.
                ArrayList files = new ArrayList();
                switch (PreferenceStore.instance.getInt(getString(R.string.delete_tabs_position_pref), 1, this)) {
                    case 1:
                        for (int i = 0; i < ImagesFragment.selectedItems.size(); i++) {
                            // From 29 the stored path is already a URI string and is parsed as is;
                            // below 29 it is a file path wrapped as a file URI.
                            files.add(Build.VERSION.SDK_INT >= 29 ? Uri.parse(ImagesFragment.selectedItems.get(i).path) : Uri.fromFile(new File(ImagesFragment.selectedItems.get(i).path)));
                        }
                        // Tabs 1 and 2 leave multiShare false and use the second sharing branch
                        // below; tabs 3 and 4 set it true and use the first.
                        multiShare = false;
                        selectedCount = 0;
                        updateSelectionUi();
                        PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_images_pref), false, activeContext);
                        ImagesFragment.imageAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        for (int i = 0; i < VideosFragment.selectedVideos.size(); i++) {
                            files.add(Build.VERSION.SDK_INT >= 29 ? Uri.parse(VideosFragment.selectedVideos.get(i).path) : Uri.fromFile(new File(VideosFragment.selectedVideos.get(i).path)));
                        }
                        multiShare = false;
                        selectedCount = 0;
                        updateSelectionUi();
                        PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_videos_pref), false, activeContext);
                        VideosFragment.currentAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        for (int i = 0; i < SavedImagesFragment.selectedImages.size(); i++) {
                            files.add(Uri.fromFile(new File(SavedImagesFragment.selectedImages.get(i).path)));
                        }
                        multiShare = true;
                        selectedCount = 0;
                        updateSelectionUi();
                        PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_saved_images_pref), false, activeContext);
                        SavedImagesFragment.currentAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        for (int i = 0; i < SavedVideosFragment.selectedVideos.size(); i++) {
                            files.add(Uri.fromFile(new File(SavedVideosFragment.selectedVideos.get(i).path)));
                        }
                        multiShare = true;
                        selectedCount = 0;
                        updateSelectionUi();
                        PreferenceStore.instance.putBoolean(getString(R.string.long_pressd_downloaded_videos_pref), false, activeContext);
                        SavedVideosFragment.adapter.notifyDataSetChanged();
                        break;
                }
                try {
                    try {
                        if (multiShare) {
                            // With nothing selected, files.get(0) throws. Only the outer catch
                            // handles that exception, which it prints, so no chooser opens.
                            activeContext.grantUriPermission(getPackageName(), (Uri) files.get(0), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent intent2 = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            intent2.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                            intent2.setType("image/*");
                            intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // the saved files go as file URIs, with the VM policy reset as below
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                            try {
                                startActivity(Intent.createChooser(intent2, "Share via"));
                            } catch (ActivityNotFoundException ignored) {
                            }
                            // The list is left as it is; the next selection starts by clearing it
                            return;
                        } else {
                            Intent intent = new Intent();
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            intent.setType("image/*");
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                            Intent i = null;
                            // Below 29 the chooser opens directly. From 29, read access to every
                            // URI is granted to every app that can take the intent; with 2 such
                            // apps and 3 files, that is 6 grants.
                            if (Build.VERSION.SDK_INT < 29) {
                                startActivity(Intent.createChooser(intent, "Share via"));
                            } else {
                                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    for (Uri uri : (ArrayList<Uri>) files) {
                                        Log.d("TAG", "Granting permission to - " + resolveInfo.activityInfo.packageName);
                                        grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    }
                                }

                                i = Intent.createChooser(intent, "Share via..").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(i);
                                } catch (ActivityNotFoundException ignored) {
                                    Log.e("TAG", "ERROR, THERE ARE NO SHARE CLIENTS INSTALLED.");
                                }
                            }
                        }
                    } catch (ActivityNotFoundException activityNotFoundException) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the Images tab list is cleared here; each tab clears its own list when its
                // next selection starts.
                ImagesFragment.selectedItems.clear();
                break;
            }
            case R.id.how_to_use:
                showHowToUseDialog();
                break;
            case R.id.delete_selected: {
                Dialog dialog = new Dialog(this);
                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                } catch (Exception ignored) {
                }
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_dialoug);
                Button cancel_btn = dialog.findViewById(R.id.cancel);
                Button delete_btn = dialog.findViewById(R.id.delete);

                delete_btn.setOnClickListener(new DeleteSelectedClickListener(this, dialog));
                cancel_btn.setOnClickListener(new DismissDialogClickListener(this, dialog));
                dialog.show();
                break;
            }
        }
    }

    /**
     * Chosen per tab in the share handler; true routes the share through the branch that sends
     * file URIs of saved items.
     */
    public boolean multiShare = false;

    /**
     * Writes a decoded bitmap into the app's folder under DCIM through MediaStore, and skips the
     * write when a file of that name already exists there. The caller passes the document name,
     * not a full path.
     */
    public final void saveImageToGallery(Bitmap bitmap, String path) throws IOException {
        // Keeps the text after the last "%2F": for "primary%3AMedia%2Fabc.jpg" this gives
        // "abc.jpg". Above API 29 a status is always a document id that holds one.
        path = path.substring(path.lastIndexOf("%2F") + 3);
        String dcimPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM;
        File savedFile = new File(dcimPath + "/Nimbus Downloads/" + path);
        if (savedFile.exists()) {
            return;
        }
        new File(Environment.getExternalStorageDirectory() + "/DCIM/Nimbus Downloads");
        Log.d("TAG", "saveImage: saveImage");
        OutputStream outputStream;
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, path);
            // The type follows the name: "abc.png" is stored as image/png and encoded as PNG, and
            // any other name as image/jpeg and JPEG.
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, path.endsWith(".png") ? "image/png" : "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Nimbus Downloads");
            // The new MediaStore row sits under DCIM in the app's folder; the stream opened on its
            // URI receives the encoded bytes.
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            outputStream = resolver.openOutputStream(imageUri);
            Log.d("TAG", "saveImageMedia: " + imageUri.toString());
        } else {
            outputStream = null;
        }

        // Re-encoded at quality 100 in the format that the name gives.
        Log.d("TAG", "saveImage: " + bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outputStream));
        outputStream.flush();
        outputStream.close();
        // After the stream is closed the scanner helper runs with this activity, so the new file
        // can appear in the saved lists.
        StatusFileScanner.scan(this);
    }

    /**
     * Copies a status video from its content URI into a new MediaStore video row under DCIM, with
     * the name cut after the last "%2F" as in saveImageToGallery. An existing file of that name
     * ends the call before anything is opened.
     */
    public final void saveVideoToGallery(String path) throws IOException {
        File file = new File(path);
        String fileName = path.substring(path.lastIndexOf("%2F") + 3);
        String dcimPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM;
        File savedFile = new File(dcimPath + "/Nimbus Downloads/" + fileName);
        if (savedFile.exists()) {
            return;
        }
        new File(Environment.getExternalStorageDirectory() + "/DCIM/Nimbus Downloads");
        Uri fileToSave = Uri.parse(path);
        InputStream in = getContentResolver().openInputStream(fileToSave);
        Log.d("TAG", "saveImage: saveImage");
        OutputStream outputStream;
        Uri videoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            // The MIME type is video/mp4 whatever the name's extension.
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Nimbus Downloads");
            videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            outputStream = resolver.openOutputStream(videoUri);
        } else {
            outputStream = null;
        }
        try {
            // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte video
            // takes reads of 1024, 1024 and 452.
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = in.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.close();
            in.close();
            Log.d("TAG", "saveImage: saved");
        } catch (Exception e) {
            Log.d("TAG", "saveImage: Exception" + e.getMessage());
            e.printStackTrace();
            in.close();
            outputStream.close();
            // Rethrowing after closing the streams lets the download handler's catch mark the
            // batch as failed.
            throw e;
        }
        outputStream.flush();
        outputStream.close();
        StatusFileScanner.scan(this);
    }

    /**
     * The address and subject come from string resources; createEmailChooser narrows the chooser
     * to apps that handle mailto links.
     */
    public final void sendFeedbackEmail() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("*/*");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.account_email_address)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " FeedBack");
        startActivity(createEmailChooser(emailIntent, "Send via email"));
    }

    /**
     * Tries the store app's market scheme first and falls back to the web store page when no app
     * handles it.
     */
    public final void openDeveloperPage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.account_name))));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.account_name))));
        }
    }

    /**
     * Shares plain text that carries a store link built from this app's package name.
     */
    public final void shareApp() {
        String link = "Please download this awsome app for Whats app Status Saver\n " + " http://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public final void showHowToUseDialog() {
        Dialog dialog = new Dialog(this);

        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception ignored) {
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.how_to_use_dialoug);
        Button submit_btn = dialog.findViewById(R.id.submit);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is logged before the dialog closes.
                AnalyticsLogger.logSelectContent(MainActivity.this, "ok_button_on_how_to_use_screen");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a five-star rating dialog whose submit button routes by score.
     */
    public final void showRatingDialog() {
        Dialog dialog = new Dialog(this);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception ignored) {
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialoug);
        Button submit_btn = dialog.findViewById(R.id.submit);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        ratingBar.setMax(5);
        ratingBar.setNumStars(5);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float rating = ratingBar.getRating();
                // Ratings of 3 or less open the feedback email and higher ones open this app's
                // store page: 3.0 sends email, 3.5 opens the store. The dialog closes either way.
                if (rating <= 3) {
                    sendFeedbackEmail();
                } else {
                    final String appName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the system folder picker aimed at the statuses folder, using request code 6, which
     * onActivityResult does not check. The newer media path is used when that folder exists on
     * disk, else the shorter one. Every call shown in this class is guarded by API 29 or above,
     * where createOpenDocumentTreeIntent exists.
     */
    public void openStorageAccessPicker() {
        String fileName = Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
        String strToBeAppendeed= "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
        File file = new File(fileName);
        if (file.exists()) {
            strToBeAppendeed = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
        }
        else {
            strToBeAppendeed = "WhatsApp%2FMedia%2F.Statuses";
        }
        StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        Intent intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        Uri uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");
        String rootName = uri.toString();
        Log.d("TAG", "INITIAL_URI scheme: "+rootName);
        // The picker's initial URI is a tree root such as ".../root/primary". Swapping in
        // "/document/" and appending "%3A", an encoded ':', plus the suffix chosen above, whose
        // "%2F" is an encoded '/', turns it into a document URI inside that folder.
        String scheme = rootName.replace("/root/", "/document/");
        scheme += "%3A";
        scheme +=strToBeAppendeed;
        uri = Uri.parse(scheme);
        intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        Log.d("TAG", "uri: "+uri.toString());
        // Set before the launch. If the picker cannot start, the flag stays true and the next
        // onResume shows the access dialog again.
        awaitingStorageAccess = true;
        try {
            startActivityForResult(intent, 6);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Shows a non-cancelable access dialog. True sends OK to the folder picker on API 29 and
     * above, false sends it to checkStoragePermission for the runtime request, and cancel finishes
     * the activity.
     */
    public final void showStorageAccessDialog(final Boolean useScopedStorage) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View dialogView = inflater.inflate(R.layout.storage_access_dialog, (ViewGroup) findViewById(R.id.your_dialog_root_element));
        dialogView.setMinimumWidth(100);
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception ignored) {
        }
        Button ok_btn = dialogView.findViewById(R.id.ok_btn);
        ImageView cancel_btn = dialogView.findViewById(R.id.cancel_btn);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (useScopedStorage) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            openStorageAccessPicker();
                        }
                    } else {
                        checkStoragePermission();
                    }
                } catch (Exception e) {
                    // An exception from either path becomes a generic error toast; the dialog is
                    // dismissed in every case.
                    Toast.makeText(MainActivity.this, getString(R.string.opps_somthing_went_wrong), Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * A toast appears for every menu click before dispatch, and the superclass result is returned
     * whichever item matched.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Toast.makeText(this, "menu click", Toast.LENGTH_SHORT).show();
        switch (item.getItemId()) {
            case R.id.rate_us:
                showRatingDialog();
                break;
            case R.id.share:
                shareApp();
                break;
            case R.id.feedback:
                sendFeedbackEmail();
                break;
            case R.id.more_apps:
                openDeveloperPage();
                break;

            case R.id.open_whatsapp:
                try {
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
                } catch (ActivityNotFoundException | NullPointerException ignored) {
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one copy of the email intent per app that handles mailto links. With 3 such apps, the
     * first becomes the chooser target and the other 2 go in as initial intents. With none, it
     * falls back to a plain chooser for the original intent.
     */
    public Intent createEmailChooser(Intent emailIntent, CharSequence chooserTitle) {
        Stack<Intent> targetedShareIntents = new Stack<>();
        Intent mailToIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(mailToIntent, 0);
        for (ResolveInfo ri : resInfo) {
            Intent targetedShareIntent = new Intent(emailIntent);
            targetedShareIntent.setPackage(ri.activityInfo.packageName);
            targetedShareIntents.add(targetedShareIntent);
        }
        if (!targetedShareIntents.isEmpty()) {
            // On a Stack, remove(0) takes the first app added, not the top of the stack.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
            return chooserIntent;
        }
        return Intent.createChooser(emailIntent, chooserTitle);
    }

    /**
     * Handles code 200 from checkStoragePermission. A grant calls it again to build the pages. A
     * denial, or empty results from a cancelled request, shows the access dialog in
     * runtime-permission mode so the user can ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStoragePermission();
                    AnalyticsLogger.logSelectContent(this, "storage_acces_allow");
                } else {
                    AnalyticsLogger.logSelectContent(this, "storage_acces_denied");
                    showStorageAccessDialog(false);
                }
                break;
            }
        }
    }
}
