/*
 * Handles a swipe-to-refresh on the saved images grid. It clears the fragment's list and puts a
 * new empty ImageAdapter on the grid and in SavedImagesFragment's static currentAdapter. It then
 * hides the not-found layout and reloads the saved folder on a background LoadImagesTask.
 */
package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.StatusEntry;

import java.util.ArrayList;

public class SavedImagesRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener
{

    public final SavedImagesFragment fragment;

    @Override
    public void onRefresh()
    {
        fragment.views.items.clear();
        // Tell the current adapter that its data was cleared
        SavedImagesFragment.currentAdapter.notifyDataSetChanged();
        SavedImagesFragment.ImageAdapter imageadapter = fragment.new ImageAdapter(new ArrayList<StatusEntry>(), fragment.adEnabled);
        SavedImagesFragment.currentAdapter = imageadapter;
        fragment.views.recyclerView.setAdapter(imageadapter);
        // The progress bar is left as it is, unlike the reload button path. Only the swipe
        // layout's spinner shows the refresh.
        fragment.views.emptyLayout.setVisibility(View.GONE);
        (fragment. new LoadImagesTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public SavedImagesRefreshListener(SavedImagesFragment imagesFragment)
    {
        fragment = imagesFragment;
    }
}
