// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the loaded
// interstitial. Showing it reports "shown", then "dismissed", to the callback registered through
// c_4.O0(...); nothing is drawn.
package e.d.b.b.e.a;

import android.app.Activity;

public class n30 extends e.d.b.b.a.y.a {
    public final as c_4 = new as();

    @Override
    public void b(Activity activity) {
        hr callback = c_4.callback;
        if (callback != null) {
            callback.callback.c();
            callback.callback.a();
        }
    }
}
