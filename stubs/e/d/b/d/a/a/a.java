// Stand-in for Play in-app update (an app-store service, not rebuilt here): update information;
// a(options) gives the flow's intent, none while no update is available.
package e.d.b.d.a.a;

public abstract class a {
    public abstract Object a(c_2 options);
}
