package app.ui.exit;

import android.view.View;

import e.d.b.b.a.l;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Videos_Detials;

public class VideosDetailsAdListener extends e.d.b.b.a.c_2 {
    public final Videos_Detials activity;

    public VideosDetailsAdListener(Videos_Detials activity) {
        this.activity = activity;
    }

    @Override
    public void f() {
        activity.shimmerLayout.setVisibility(View.GONE);
        activity.shimmerLayout.stopShimmer();
    }

    @Override
    public void c(l loadError) {
        activity.shimmerLayout.setVisibility(View.GONE);
        activity.shimmerLayout.stopShimmer();
    }
}
