// Stand-in for Play in-app update (an app-store service, not rebuilt here): update information
// with its availability c (1 not available, 2 available, 3 in progress).
package e.d.b.d.a.a;

public class p extends a {
    public final int c;

    public p(int availability) {
        this.c = availability;
    }

    @Override
    public Object a(c_2 options) {
        return null;
    }
}
