// Stand-in for Play in-app update's task (an app-store service, not rebuilt here): reports its
// result to a success listener on the given executor.
package e.d.b.d.a.h;

import java.util.concurrent.Executor;

public class o<T> {
    public final T result;

    public o(T result) {
        this.result = result;
    }

    public o<T> b(Executor executor, b_2 listener) {
        executor.execute(() -> listener.a(result));
        return this;
    }
}
