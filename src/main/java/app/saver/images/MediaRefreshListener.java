package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.StatusEntry;

import java.util.ArrayList;

public class MediaRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ImagesFragment fragment;

    public MediaRefreshListener(ImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.views.statusList.clear();
        ImagesFragment.imageAdapter.a_5.b();
        ArrayList<StatusEntry> entries = (ArrayList) fragment.views.statusList;
        fragment.j();
        ImagesFragment.imageAdapter = fragment.new ImageAdapter(entries, fragment.adEnabled);
        fragment.views.recyclerView.setAdapter(ImagesFragment.imageAdapter);
        fragment.views.emptyView.setVisibility(View.GONE);

        fragment.new LoadMediaTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
