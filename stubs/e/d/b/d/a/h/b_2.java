// Stand-in for Play in-app update's task (an app-store service, not rebuilt here): a success
// listener.
package e.d.b.d.a.h;

public interface b_2 {
    void a(Object result);
}
