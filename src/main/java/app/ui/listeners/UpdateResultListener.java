package app.ui.listeners;

import android.content.IntentSender;

import e.d.b.d.a.a.a;
import e.d.b.d.a.h.b_2;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class UpdateResultListener implements b_2 {
    public final MainActivity activity;

    public UpdateResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object obj) {
        a updateInfo = (a) obj;
        if (((e.d.b.d.a.a.p) updateInfo).c == 2 && updateInfo.a(e.d.b.d.a.a.c_2.a(1)) != null) {
            try {
                activity.adManager.b(updateInfo, 1, activity, 320);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
