package app.saver.images;

import android.os.AsyncTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final SavedVideosFragment  fragment;
    public RefreshListener2 (SavedVideosFragment fragment){ this.fragment = fragment;}

    @Override
    public void onRefresh() {
        this.fragment.views.videos.clear();
        SavedVideosFragment.adapter.notifyDataSetChanged();

        SavedVideosFragment.adapter = this.fragment.new VideoAdapter(new ArrayList(),fragment.adsEnabled);
        this.fragment.views.recyclerView.setAdapter(SavedVideosFragment.adapter);
        this.fragment.views.notFoundLayout.setVisibility(8);
        this.fragment.new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

     }
}
