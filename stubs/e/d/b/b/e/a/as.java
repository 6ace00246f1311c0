// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the loaded
// interstitial's service, which keeps its full-screen callback.
package e.d.b.b.e.a;

import android.os.RemoteException;

public class as {
    public hr callback;

    public void O0(hr callback) throws RemoteException {
        this.callback = callback;
    }
}
