package app.ui.listeners;

import e.d.b.b.a.w.b_2;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class AdLoadListener implements e.d.b.b.a.w.c_2 {

    public final MainActivity activity;

    public AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 nativeAd) {

    }
}
