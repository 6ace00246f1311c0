package app.ui.exit;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Videos_Detials;

public class VideosDetailsCallback implements e.d.b.b.a.w.c_2 {
    public final Videos_Detials activity;

    public VideosDetailsCallback(Videos_Detials activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.d.b.b.a.w.b_2 nativeAd) {
    }
}
