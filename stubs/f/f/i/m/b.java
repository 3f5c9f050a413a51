// Stand-in for Google Mobile Ads' precondition helper (obfuscated name f.f.i.m.b; not served by any reachable
// registry): a null check that throws with the given message.
package f.f.i.m;

public class b {

    /** Throws NullPointerException(String.valueOf(errorMessage)) when reference is null. */
    public static void a(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }
}
