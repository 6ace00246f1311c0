// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a full-screen ad's
// callback; a() dismissed, b(a) failed to show, c() shown.
package e.d.b.b.a;

public abstract class k {
    public void a() {
    }

    public void b(a adError) {
    }

    public void c() {
    }
}
