package app.ui.listeners;

import android.view.View;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class BannerAdListener extends e.d.b.b.a.c_2 {
    public final MainActivity activity;

    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f() {
        this.activity.adLoader.setVisibility(View.GONE);
        this.activity.adLoader.stopShimmer();
    }

    @Override
    public void c(e.d.b.b.a.l error) {
        this.activity.adLoader.setVisibility(View.GONE);
        this.activity.adLoader.stopShimmer();
    }
}
