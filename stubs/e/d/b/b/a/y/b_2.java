// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an interstitial's
// load callback; a(l) failed, b(ad) loaded.
package e.d.b.b.a.y;

import e.d.b.b.a.l;

public abstract class b_2 {
    public void a(l loadError) {
    }

    public void b(Object ad) {
    }
}
