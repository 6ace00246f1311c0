// Stand-in for Play in-app update (an app-store service, not rebuilt here): the module that the
// app makes from its context.
package e.d.b.d.a.a;

import android.content.Context;

public class g_2 {
    public g_2(Context context) {
    }
}
