package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import app.model.StatusEntry;

import java.util.ArrayList;

public class RefreshClickListener implements View.OnClickListener {
    public final SavedVideosFragment nav;

    public RefreshClickListener(SavedVideosFragment nav) {
        this.nav = nav;

    }

    @Override
    public void onClick(View v) {
        nav.views.videos.clear();

        SavedVideosFragment.adapter.notifyDataSetChanged();

        SavedVideosFragment.adapter = nav.new VideoAdapter(new ArrayList<StatusEntry>(), nav.adsEnabled);
        nav.views.recyclerView.setAdapter(SavedVideosFragment.adapter);
        nav.views.progressBar.setVisibility(View.VISIBLE);
        nav.views.notFoundLayout.setVisibility(View.GONE);
        nav.new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
