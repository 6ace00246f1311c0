/*
 * Finishes a load after the 800 ms delay set in LoadImagesTask. It hides the progress bar, shows
 * the empty view only when views.items has no entries, and stops the swipe-refresh spinner.
 */
package app.saver.images;

import android.view.View;

public class PostLoadRunnable implements Runnable {
    public final ImagesFragment.LoadImagesTask task;

    public PostLoadRunnable(ImagesFragment.LoadImagesTask loadImagesTask) {
        this.task = loadImagesTask;
    }

    @Override
    public void run() {
        this.task.fragment.views.progressBar.setVisibility(View.GONE);
        if (this.task.fragment.views.items.size() > 0) {
            this.task.fragment.views.emptyView.setVisibility(View.GONE);
        } else {
            this.task.fragment.views.emptyView.setVisibility(View.VISIBLE);
        }
        try {
            this.task.fragment.views.swipeRefresh.setRefreshing(false);
        } catch (Exception ignored) {
        }
    }
}
