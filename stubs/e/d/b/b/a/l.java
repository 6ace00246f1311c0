// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a load error.
package e.d.b.b.a;

public class l extends a {
}
