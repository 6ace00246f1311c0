// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an ad error.
package e.d.b.b.a;

public class a {
}
