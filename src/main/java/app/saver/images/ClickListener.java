package app.saver.images;

import android.os.AsyncTask;
import android.view.View;

import app.model.StatusEntry;

import java.util.ArrayList;

public class ClickListener
        implements View.OnClickListener {

    public final ImagesFragment2 fragment;

    @Override
    public void onClick(View view) {
        fragment.views.items.clear();
        // Tell the current adapter that its data was cleared
        ImagesFragment2.currentAdapter.notifyDataSetChanged();
        ImagesFragment2.ImageAdapter imageadapter = fragment.new ImageAdapter(new ArrayList<StatusEntry>(), fragment.adsFlag);
        ImagesFragment2.currentAdapter = imageadapter;
        fragment.views.recyclerView.setAdapter(imageadapter);
        fragment.views.progressBar.setVisibility(0);
        fragment.views.emptyLayout.setVisibility(8);
        (fragment. new LoadImagesTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public ClickListener(ImagesFragment2 imagesFragment) {
        fragment = imagesFragment;
    }
}
