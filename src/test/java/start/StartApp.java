/*
 * Follows the launch chain by hand: builds the launcher activity named by the package manager,
 * takes the activity it started next as the main screen, accepts the storage dialog and answers
 * the folder picker, then visits every pager page and counts the items in each RecyclerView under
 * its view. Nothing is asserted; failures show only as exceptions.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as Android does, from the manifest's launcher intent, and
 * prints what the main screen shows. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.setUp();
        // The launch intent comes from the manifest's launcher entry, so the test follows
        // whichever activity that names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Gives the first screen 100 ms of main-thread time to start the next one; if it has not,
        // next is null and the line after fails.
        Host.idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Host.idle(100);
        // The storage access dialog: allow, then pick the .Statuses folder in the picker
        Button allow = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn);
        allow.performClick();
        Host.answerFolderPicker(main, Host.STATUSES_TREE);
        // 2000 ms lets the first loads after the grant finish before anything is printed.
        Host.idle(2000);

        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.title_txtview)).getText());
        TabLayout tabs = main.findViewById(R.id.tablayout);
        ViewPager pager = main.findViewById(R.id.viewpager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            // Each page is made current and given 2000 ms so its fragment has a view and loaded
            // lists before counting.
            pager.setCurrentItem(i);
            Host.idle(2000);
            StringBuilder counts = new StringBuilder();
            for (RecyclerView list : lists(pages.getItem(i).getView())) {
                // A list without an adapter yet counts as 0.
                counts.append(' ').append(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
            }
            System.out.println("Page " + pages.getPageTitle(i) + ", items in its lists:" + counts);
        }
    }

    /**
     * Depth-first search from view; a RecyclerView's own children are not searched, so a list
     * nested in another is missed.
     */
    static java.util.List<RecyclerView> lists(android.view.View view) {
        java.util.List<RecyclerView> found = new java.util.ArrayList<>();
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(lists(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
