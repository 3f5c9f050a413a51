// Stand-in for Google Mobile Ads' AdListener (obfuscated name f.i.b.a.a.b; not served by any reachable
// registry): callbacks with no-op defaults for subclasses to override.
package f.i.b.a.a;

public abstract class b {

    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load with the given error code. */
    public void a(int errorCode) {
    }

    /** The ad was loaded. */
    public void d() {
    }
}
