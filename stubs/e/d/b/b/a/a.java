// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an ad error.
package e.d.b.b.a;

public class a {
    public final int code;
    public final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
