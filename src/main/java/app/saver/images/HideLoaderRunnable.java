/*
 * Runs after a saved-videos load: it shows the not-found layout with the no-videos text when the
 * fragment's list is empty, hides it otherwise, and stops the swipe-refresh indicator.
 */
package app.saver.images;

import android.view.View;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

public class HideLoaderRunnable implements Runnable {
        public final SavedVideosFragment.LoadVideosTask task;

        public HideLoaderRunnable(SavedVideosFragment.LoadVideosTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task.fragment.views.videos.size() > 0)
                task.fragment.views.notFoundLayout.setVisibility(View.GONE);
            else {
                task.fragment.views.notFoundLayout.setVisibility(View.VISIBLE);
                task.fragment.views.notFoundText.setText(task.fragment.getResources().getText(R.string.no_donwloaded_videos_found));
            }
            // Exceptions from stopping the indicator are swallowed and leave the views set above
            // as they are.
            try {
                task.fragment.views.swipeRefresh.setRefreshing(false);
            } catch (Exception e) {
            }
        }
    }
