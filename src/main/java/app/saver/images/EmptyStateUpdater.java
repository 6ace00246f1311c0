package app.saver.images;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

public class EmptyStateUpdater implements Runnable {

    public final ImagesFragment2.LoadImagesTask task;
    public EmptyStateUpdater(ImagesFragment2.LoadImagesTask task) {this.task = task;}

    @Override
    public void run() {
        if (this.task.outer.views.items.size() > 0) {
            this.task.outer.views.emptyLayout.setVisibility(8);
        } else {
            this.task.outer.views.emptyLayout.setVisibility(0);
            task.outer.views.emptyText.setText(task.outer.activity.getResources().getString(R.string.no_donwloaded_iamges_found));
        }
        try {
            this.task.outer.views.swipeRefresh.setRefreshing(false);
        } catch (Exception exception) {}
    }
}
