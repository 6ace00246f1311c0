/*
 * Handles a tap on the images grid's reload button. It clears the fragment's item list and
 * installs a fresh empty ImageAdapter in the grid and in ImagesFragment's static field. It then
 * shows the progress bar, hides the empty view and starts LoadImagesTask.
 */
package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import app.model.StatusEntry;

import java.util.ArrayList;

public class ImagesReloadClickListener implements View.OnClickListener {
    public final ImagesFragment fragment;

    public ImagesReloadClickListener(ImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.views.items.clear();
        ImagesFragment.imageAdapter.notifyDataSetChanged();
        ArrayList<StatusEntry> entries = new ArrayList<>();
        fragment.getContext();
        ImagesFragment.imageAdapter = fragment.new ImageAdapter(entries, fragment.adEnabled);
        fragment.views.recyclerView.setAdapter(ImagesFragment.imageAdapter);
        // Unlike the swipe path, which has the swipe layout's own spinner, this path shows the
        // progress bar itself.
        fragment.views.progressBar.setVisibility(View.VISIBLE);
        fragment.views.emptyView.setVisibility(View.GONE);

        fragment.new LoadImagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
