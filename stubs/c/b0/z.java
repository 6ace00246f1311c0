// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): initialization,
// which completes at once, and its error log.
package c.b0;

import android.content.Context;
import android.util.Log;

import e.d.b.b.a.w.b_2;
import e.d.b.b.a.w.c_2;

public class z {
    public static void A(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }

    public static void g2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
