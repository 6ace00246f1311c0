/*
 * Handles a swipe-to-refresh on the saved videos list. It empties views.videos and notifies the
 * old adapter. It then puts a new empty VideoAdapter on the recycler view and in
 * SavedVideosFragment's static adapter, hides the not-found layout and starts LoadVideosTask on
 * the thread pool.
 */
package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class SavedVideosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final SavedVideosFragment  fragment;
    public SavedVideosRefreshListener (SavedVideosFragment fragment){ this.fragment = fragment;}

    @Override
    public void onRefresh() {
        this.fragment.views.videos.clear();
        SavedVideosFragment.adapter.notifyDataSetChanged();

        SavedVideosFragment.adapter = this.fragment.new VideoAdapter(new ArrayList(),fragment.adEnabled);
        this.fragment.views.recyclerView.setAdapter(SavedVideosFragment.adapter);
        this.fragment.views.notFoundLayout.setVisibility(View.GONE);
        this.fragment.new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

     }
}
