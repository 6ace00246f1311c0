/*
 * Handles a tap on the saved images grid's reload button. It clears views.items, notifies the old
 * adapter and sets a new empty ImageAdapter on the grid and in currentAdapter. It then shows the
 * progress bar, hides the not-found layout and starts LoadImagesTask on the thread pool.
 */
package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import app.model.StatusEntry;

import java.util.ArrayList;

public class SavedImagesReloadClickListener
        implements View.OnClickListener {

    public final SavedImagesFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.views.items.clear();
        // Tell the current adapter that its data was cleared
        SavedImagesFragment.currentAdapter.notifyDataSetChanged();
        SavedImagesFragment.ImageAdapter imageadapter = fragment.new ImageAdapter(new ArrayList<StatusEntry>(), fragment.adEnabled);
        SavedImagesFragment.currentAdapter = imageadapter;
        fragment.views.recyclerView.setAdapter(imageadapter);
        // Stays visible until LoadImagesTask.onPostExecute hides it.
        fragment.views.progressBar.setVisibility(View.VISIBLE);
        fragment.views.emptyLayout.setVisibility(View.GONE);
        (fragment. new LoadImagesTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public SavedImagesReloadClickListener(SavedImagesFragment imagesFragment) {
        fragment = imagesFragment;
    }
}
