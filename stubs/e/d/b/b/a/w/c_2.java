// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the listener told
// when initialization is complete.
package e.d.b.b.a.w;

public interface c_2 {
    void a(b_2 initializationStatus);
}
