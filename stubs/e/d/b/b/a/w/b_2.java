// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the initialization
// status.
package e.d.b.b.a.w;

public class b_2 {
}
