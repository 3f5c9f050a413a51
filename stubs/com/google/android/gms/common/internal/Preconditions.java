// Stand-in for Google Play services' Preconditions (not served by any reachable registry): a null check
// that throws with the given message.
package com.google.android.gms.common.internal;

public class Preconditions {

    /** Throws NullPointerException(String.valueOf(errorMessage)) when reference is null. */
    public static void checkNotNull(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }
}
