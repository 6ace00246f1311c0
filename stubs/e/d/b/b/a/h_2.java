// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner view. It
// draws and fetches nothing; a load reports "loaded" to the listener set by then, on the main
// thread, as the real view reports its result later.
package e.d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {
    public c_2 adListener;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 adSize) {
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.f();
            }
        });
    }
}
