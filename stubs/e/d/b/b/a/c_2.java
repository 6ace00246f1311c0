// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner's ad
// listener; f() is "loaded", c(l) is "failed to load".
package e.d.b.b.a;

public abstract class c_2 {
    public void f() {
    }

    public void c(l error) {
    }
}
