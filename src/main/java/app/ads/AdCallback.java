/*
 * Outcomes AdManager reports to the caller of its latest showAd.
 */
package app.ads;

public interface AdCallback {
    void onAdFailed();
    void onAdClosed();
    void onAdShown();
}
