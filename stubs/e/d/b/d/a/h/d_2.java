// Stand-in for Play in-app update's task (an app-store service, not rebuilt here): the executor
// that runs listeners on the main thread.
package e.d.b.d.a.h;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class d_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
