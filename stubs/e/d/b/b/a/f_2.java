// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner size.
package e.d.b.b.a;

import android.content.Context;

public class f_2 {
    public static f_2 a(Context context, int widthDp) {
        return new f_2();
    }
}
