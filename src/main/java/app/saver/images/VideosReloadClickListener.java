/*
 * Handles a tap on the status videos reload button. It clears videoViews.videos and swaps
 * VideosFragment's static currentAdapter for a new empty VideoAdapter on the recycler view. It
 * then shows the progress bar, hides the not-found layout and starts LoadVideosTask.
 */
package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import app.model.StatusEntry;

import java.util.ArrayList;

public class VideosReloadClickListener implements View.OnClickListener {

    public final VideosFragment fragment;

    public VideosReloadClickListener(VideosFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        fragment.videoViews.videos.clear();

        VideosFragment.currentAdapter.notifyDataSetChanged();

        VideosFragment.currentAdapter = fragment.new VideoAdapter(new ArrayList<StatusEntry>(),
                fragment.adEnabled);
        fragment.videoViews.recyclerView.setAdapter(VideosFragment.currentAdapter);
        // The swipe path relies on the swipe layout's spinner; this path shows the progress bar.
        fragment.videoViews.progressBar.setVisibility(View.VISIBLE);
        fragment.videoViews.notFoundLayout.setVisibility(View.GONE);
        fragment.new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
