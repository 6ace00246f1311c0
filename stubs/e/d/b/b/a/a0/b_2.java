// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a native ad and its
// loaded listener.
package e.d.b.b.a.a0;

public abstract class b_2 {
    public interface c_2 {
    }
}
