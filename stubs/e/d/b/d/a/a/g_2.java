// Stand-in for Play in-app update (an app-store service, not rebuilt here): the module that
// holds the context.
package e.d.b.d.a.a;

import android.content.Context;

public class g_2 {
    public final Context context;

    public g_2(Context context) {
        this.context = context;
    }
}
