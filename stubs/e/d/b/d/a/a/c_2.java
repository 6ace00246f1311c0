// Stand-in for Play in-app update (an app-store service, not rebuilt here): update options.
package e.d.b.d.a.a;

public class c_2 {
    public static c_2 a(int updateType) {
        return new c_2();
    }
}
