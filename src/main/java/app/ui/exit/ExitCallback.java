package app.ui.exit;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class ExitCallback implements e.d.b.b.a.w.c_2 {
    public final ExitActivity activity;

    public ExitCallback(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.d.b.b.a.w.b_2 nativeAd) {
        // Nothing to do here
    }
}
