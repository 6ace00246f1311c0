/*
 * Runnable for a finished image-load task that shows or hides the fragment's empty-state layout
 * from its item count, then stops the swipe-refresh spinner.
 */
package app.saver.images;

import android.view.View;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

public class EmptyStateUpdater implements Runnable {

    public final SavedImagesFragment.LoadImagesTask task;
    public EmptyStateUpdater(SavedImagesFragment.LoadImagesTask task) {this.task = task;}

    @Override
    public void run() {
        // One or more items hides the empty layout; zero items shows it with the no-images
        // message.
        if (this.task.fragment.views.items.size() > 0) {
            this.task.fragment.views.emptyLayout.setVisibility(View.GONE);
        } else {
            this.task.fragment.views.emptyLayout.setVisibility(View.VISIBLE);
            task.fragment.views.emptyText.setText(task.fragment.activity.getResources().getString(R.string.no_donwloaded_iamges_found));
        }
        // Any exception thrown while clearing the refresh indicator is caught and ignored.
        try {
            this.task.fragment.views.swipeRefresh.setRefreshing(false);
        } catch (Exception exception) {}
    }
}
