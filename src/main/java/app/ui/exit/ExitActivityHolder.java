package app.ui.exit;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.ExitActivity;

public class ExitActivityHolder implements e.d.b.b.a.a0.b_2.c_2 {
    public final ExitActivity activity;

    public ExitActivityHolder(ExitActivity activity) {
        this.activity = activity;
    }
}
