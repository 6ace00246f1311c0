package app.ui.exit;

import android.view.View;

import e.d.b.b.a.l;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class ExitAdListener extends e.d.b.b.a.c_2 {
    public final ExitActivity activity;

    public ExitAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f() {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.noAdImageView.setVisibility(View.GONE);
        activity.adLoaderShimmer1.setVisibility(View.GONE);
        activity.adLoaderShimmer1.stopShimmer();
    }

    @Override
    public void c(l loadError) {
        activity.nativeAdContainer.setVisibility(View.GONE);
        activity.adLoaderShimmer1.setVisibility(View.GONE);
        activity.adLoaderShimmer1.stopShimmer();
        activity.noAdImageView.setVisibility(View.VISIBLE);
    }
}
