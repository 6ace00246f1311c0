/*
 * Tests MainActivity: the folder grant that stores the statuses tree and builds the three-page
 * pager, the rejection of any other folder, how tabs and pages stay in step with a stored
 * position, and the drawer and toolbar items that open dialogs, mail, the store, the messenger and
 * the notification switch. Drawer items are fired through the navigation menu instead of taps, and
 * settle finishes the drawer's slide without drawing. Most tests start from startMain, inherited
 * from AppTest.
 */
package whatsapp.status.statusdownload.status.saver.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import host.AppTest;
import host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.saver.images.ImagesFragment;
import app.storage.PreferenceStore;
import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class MainScreenTest extends AppTest {

    /**
     * performIdentifierAction runs the item's selection handling directly, without the drawer
     * being open or drawn.
     */
    void drawer(MainActivity main, int item) {
        main.ui.navigationView.getMenu().performIdentifierAction(item, 0);
    }

    /** Lets the drawer's slide finish, as drawing frames would. */
    static void settle(MainActivity main) {
        // The first idle passes the slide's duration, computeScroll lets the drawer reach its end
        // position, and the last idle runs anything that step queued.
        Host.idle(1000);
        main.ui.drawerLayout.computeScroll();
        Host.idle(0);
    }

    @Test
    public void grantedStatusesFolderIsStoredAndBuildsThePager() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager has no adapter until a folder has been granted.
        assertNull(main.ui.viewPager.getAdapter());
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn)).performClick();
        Intent picker = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The picker's initial URI points at the statuses folder's document, so the picker opens
        // there.
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AWhatsApp%2FMedia%2F.Statuses",
                picker.getParcelableExtra("android.provider.extra.INITIAL_URI").toString());
        Host.answerFolderPicker(main, Host.STATUSES_TREE);

        assertEquals(Host.STATUSES_TREE.toString(), PreferenceStore.instance.getString("scoped_storage_access_path_pref", "", main));
        // A valid grant builds the pager with three pages and sets pagesLoaded.
        assertEquals(3, main.ui.viewPager.getAdapter().getCount());
        assertTrue(main.pagesLoaded);

        // the update flow's OK result carries no folder and leaves the granted one
        main.onActivityResult(320, Activity.RESULT_OK, null);
        assertEquals(Host.STATUSES_TREE.toString(), PreferenceStore.instance.getString("scoped_storage_access_path_pref", "", main));
    }

    @Test
    public void wrongFolderShowsTheWrongPathDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn)).performClick();
        // A tree other than the statuses folder shows the wrong-path dialog and builds no pager.
        Host.answerFolderPicker(main, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload"));

        assertTrue(main.wrongPathDialog.isShowing());
        assertNull(main.ui.viewPager.getAdapter());
        ((Button) main.wrongPathDialog.findViewById(R.id.select_btn_id)).performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertFalse(main.wrongPathDialog.isShowing());
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        MainActivity main = startMain();
        assertEquals("Saved", main.ui.tabLayout.getTabAt(2).getText().toString());
        main.ui.tabLayout.getTabAt(2).select();
        assertEquals(2, main.ui.viewPager.getCurrentItem());
        // The stored position is the tab index plus one: tab 2 stores 3, and moving the pager to
        // page 1 stores 2.
        assertEquals(3, PreferenceStore.instance.getInt("delete_tabs_position_pref", 0, main));
        main.ui.viewPager.setCurrentItem(1);
        assertEquals(1, main.ui.tabLayout.getSelectedTabPosition());
        assertEquals(2, PreferenceStore.instance.getInt("delete_tabs_position_pref", 0, main));
    }

    @Test
    public void privacyPolicyLinksOpenTheirAddressesAndTheMail() {
        MainActivity main = startMain();
        drawer(main, R.id.privacy_policy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView google = dialog.findViewById(R.id.google_link);
        google.performClick();
        Intent opened = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Each link opens a view intent whose data is the link's own text.
        assertEquals(google.getText().toString(), opened.getDataString());
        dialog.findViewById(R.id.google_link2).performClick();
        assertEquals(((TextView) dialog.findViewById(R.id.google_link2)).getText().toString(), nextStarted(main).getDataString());
        dialog.findViewById(R.id.email_link).performClick();
        // The mail link starts a chooser wrapping the send intent, which carries the address in
        // EXTRA_EMAIL.
        Intent mail = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void aboutAndHelpShowTheirDialogs() {
        MainActivity main = startMain();
        drawer(main, R.id.about_us);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.submit).performClick();
        assertFalse(about.isShowing());
        drawer(main, R.id.help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        main.findViewById(R.id.how_to_use).performClick();
        // The how-to-use button opens a further dialog distinct from help.
        assertTrue(ShadowDialog.getLatestDialog() != help && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateSendsALowRatingAsMailAndAHighOneToTheStore() {
        MainActivity main = startMain();
        drawer(main, R.id.rate_us);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(2);
        dialog.findViewById(R.id.submit).performClick();
        // A rating of 2 sends a mail through a chooser, while the rating of 5 below opens the
        // store page for this package and dismisses the dialog.
        assertEquals(Intent.ACTION_SEND, ((Intent) nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        drawer(main, R.id.rate_us);
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5);
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), nextStarted(main).getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareAppMoreAppsAndMessengerItemsStartTheirScreens() throws Exception {
        File status = putImage(statuses, "a.png", 1000);
        MainActivity main = startMain();
        drawer(main, R.id.nav_share);
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text contains the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
        drawer(main, R.id.more_apps);
        assertEquals("market://search?q=pub:ExampleDeveloper", nextStarted(main).getDataString());

        // Without the messenger installed the items do nothing
        drawer(main, R.id.nav_whatsapp);
        main.findViewById(R.id.open_whatsapp).performClick();
        assertNull(nextStarted(main));
        // Registers a launcher activity for the messenger's package, so its launch intent resolves
        // on the second try.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp");
        launcher.setClassName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher.getComponent());
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher.getComponent(),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        drawer(main, R.id.nav_whatsapp);
        assertEquals("com.whatsapp", nextStarted(main).getComponent().getPackageName());
        main.findViewById(R.id.open_whatsapp).performClick();
        assertEquals("com.whatsapp", nextStarted(main).getComponent().getPackageName());

        // A status deleted in the messenger is gone from the list when the main screen resumes
        assertEquals(1, ImagesFragment.imageAdapter.getItemCount());
        status.delete();
        // A pause and resume cycle reloads the status list; idle lets the reload finish, and the
        // deleted image drops out.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Host.idle(1000);
        assertEquals(0, ImagesFragment.imageAdapter.getItemCount());
    }

    @Test
    public void optionsMenuHoldsTheHandledItems() {
        MainActivity main = startMain();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The toolbar's feedback item opens the same kind of mail chooser as the privacy policy's
        // mail link.
        menu.performIdentifierAction(R.id.feedback, 0);
        Intent mail = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void menuButtonOpensTheDrawerAndNotificationItemTurnsTheWatcherOff() {
        MainActivity main = startMain();
        main.findViewById(R.id.menu_btn).performClick();
        settle(main);
        assertTrue(main.ui.drawerLayout.isDrawerOpen(Gravity.START));
        // The switch starts checked; the drawer item unchecks it, stores false and stops a
        // service.
        assertTrue(main.notificationSwitch.isChecked());
        drawer(main, R.id.nav_notification);
        assertFalse(main.notificationSwitch.isChecked());
        assertFalse(PreferenceStore.instance.getBoolean("show_notification_pref", true, main));
        assertNotNull(shadowOf(main).getNextStoppedService());
    }

    @Test
    public void exitItemLeavesThroughTheExitScreen() {
        MainActivity main = startMain();
        main.ui.drawerLayout.openDrawer(Gravity.START);
        settle(main);
        assertTrue(main.ui.drawerLayout.isDrawerOpen(Gravity.START));
        drawer(main, R.id.nav_exit);
        assertEquals(ExitActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The exit item starts ExitActivity and finishes the main screen.
        assertTrue(main.isFinishing());
    }
}
