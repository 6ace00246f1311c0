/*
 * Handles a swipe-to-refresh on the status videos list. It clears videoViews.videos and notifies
 * the old adapter. It then sets a new empty VideoAdapter on the recycler view and in
 * VideosFragment's static currentAdapter, hides the not-found layout and starts LoadVideosTask on
 * the thread pool.
 */
package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.StatusEntry;

import java.util.ArrayList;

public class VideosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideosFragment fragment;

    public VideosRefreshListener(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.videoViews.videos.clear();
        VideosFragment.currentAdapter.notifyDataSetChanged();
        VideosFragment.currentAdapter = fragment.new VideoAdapter(new ArrayList<StatusEntry>(), fragment.adEnabled);
        fragment.videoViews.recyclerView.setAdapter(VideosFragment.currentAdapter);
        fragment.videoViews.notFoundLayout.setVisibility(View.GONE);
        fragment.new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
