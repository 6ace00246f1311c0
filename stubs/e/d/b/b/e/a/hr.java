// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): wraps a full-screen
// callback for the ad's service.
package e.d.b.b.e.a;

import e.d.b.b.a.k;

public class hr {
    public final k callback;

    public hr(k callback) {
        this.callback = callback;
    }
}
