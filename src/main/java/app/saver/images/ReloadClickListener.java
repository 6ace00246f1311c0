package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import app.model.StatusEntry;

import java.util.ArrayList;

public class ReloadClickListener implements View.OnClickListener {

    public final VideosFragment fragment;

    public ReloadClickListener(VideosFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        fragment.views.videos.clear();

        VideosFragment.currentAdapter.a_5.b();

        VideosFragment.currentAdapter = fragment.new VideoAdapter((ArrayList<StatusEntry>) fragment.views.videos,
                fragment.extraFlag);
        fragment.views.recyclerView.setAdapter(VideosFragment.currentAdapter);
        fragment.views.progressBar.setVisibility(View.VISIBLE);
        fragment.views.notFoundLayout.setVisibility(View.GONE);
        fragment.new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
