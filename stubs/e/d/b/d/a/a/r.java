// Stand-in for Play in-app update (an app-store service, not rebuilt here): the component whose
// f.a() gives the update manager.
package e.d.b.d.a.a;

public class r {
    public final Provider f;

    public r(g_2 module) {
        b_2 manager = new b_2();
        f = () -> manager;
    }

    public interface Provider {
        b_2 a();
    }
}
