/*
 * Handles a tap on the saved videos reload button. It empties views.videos and replaces
 * SavedVideosFragment's static adapter with a new empty VideoAdapter on the recycler view. It then
 * shows the progress bar, hides the not-found layout and starts LoadVideosTask.
 */
package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import app.model.StatusEntry;

import java.util.ArrayList;

public class SavedVideosReloadClickListener implements View.OnClickListener {
    public final SavedVideosFragment fragment;

    public SavedVideosReloadClickListener(SavedVideosFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        fragment.views.videos.clear();

        SavedVideosFragment.adapter.notifyDataSetChanged();

        SavedVideosFragment.adapter = fragment.new VideoAdapter(new ArrayList<StatusEntry>(), fragment.adEnabled);
        fragment.views.recyclerView.setAdapter(SavedVideosFragment.adapter);
        // The swipe path has the swipe layout's spinner instead; this path shows the progress bar.
        fragment.views.progressBar.setVisibility(View.VISIBLE);
        fragment.views.notFoundLayout.setVisibility(View.GONE);
        fragment.new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
