package app.ui.exit;

import android.view.View;

import e.d.b.b.a.l;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class ExitNativeAdListener extends e.d.b.b.a.c_2 {
    public final ExitActivity activity;

    public ExitNativeAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f() {
        activity.bannerContainer.setVisibility(View.VISIBLE);
        activity.adLoaderShimmer.setVisibility(View.GONE);
        activity.adLoaderShimmer.stopShimmer();
    }

    @Override
    public void c(l loadError) {
        activity.adLoaderShimmer.setVisibility(View.GONE);
        activity.adLoaderShimmer.stopShimmer();
    }
}
