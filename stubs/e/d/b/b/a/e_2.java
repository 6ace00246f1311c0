// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an ad request and
// its builder.
package e.d.b.b.a;

public class e_2 {
    public e_2(a builder) {
    }

    public static class a {
    }
}
