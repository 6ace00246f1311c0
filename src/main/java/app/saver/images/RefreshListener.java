package app.saver.images;

import android.os.AsyncTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.StatusEntry;

import java.util.ArrayList;

public class RefreshListener
        implements SwipeRefreshLayout.OnRefreshListener
{

    public final ImagesFragment2 fragment;

    @Override
    public void onRefresh()
    {
        fragment.views.statusList.clear();
        // Tell the current adapter that its data was cleared
        ImagesFragment2.currentAdapter.a_5.b();
        ImagesFragment2.ImageAdapter imageadapter = fragment.new ImageAdapter((ArrayList<StatusEntry>) fragment.views.statusList, fragment.adsFlag);
        ImagesFragment2.currentAdapter = imageadapter;
        fragment.views.recyclerView.setAdapter(imageadapter);
        fragment.views.emptyView.setVisibility(8);
        (fragment. new LoadTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public RefreshListener(ImagesFragment2 imagesFragment)
    {
        fragment = imagesFragment;
    }
}
