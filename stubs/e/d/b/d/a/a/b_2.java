// Stand-in for Play in-app update (an app-store service, not rebuilt here): the update manager.
// It answers "no update available", so a flow is never started.
package e.d.b.d.a.a;

import android.app.Activity;
import android.content.IntentSender;

import e.d.b.d.a.h.o;

public class b_2 {
    public o<a> a() {
        return new o<>(new p(1));
    }

    public boolean b(a info, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return false;
    }
}
