/*
 * Handles a swipe-to-refresh on the status images grid. It empties the fragment's item list and
 * installs a new empty adapter, both on the grid and in ImagesFragment's static field. It then
 * hides the empty view and reloads the list on a background LoadImagesTask.
 */
package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.StatusEntry;

import java.util.ArrayList;

public class ImagesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ImagesFragment fragment;

    public ImagesRefreshListener(ImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.views.items.clear();
        ImagesFragment.imageAdapter.notifyDataSetChanged();
        ArrayList<StatusEntry> entries = new ArrayList<>();
        fragment.getContext();
        ImagesFragment.imageAdapter = fragment.new ImageAdapter(entries, fragment.adEnabled);
        fragment.views.recyclerView.setAdapter(ImagesFragment.imageAdapter);
        fragment.views.emptyView.setVisibility(View.GONE);

        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so it
        // doesn't wait behind other queued tasks.
        fragment.new LoadImagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
