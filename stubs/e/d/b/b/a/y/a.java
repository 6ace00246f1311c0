// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an interstitial ad.
// A load hands back a loaded ad on the main thread; nothing is fetched.
package e.d.b.b.a.y;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.d.b.b.a.e_2;
import e.d.b.b.e.a.n30;

public abstract class a {
    public static void a(Context context, String adUnitId, e_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new n30()));
    }

    public abstract void b(Activity activity);
}
