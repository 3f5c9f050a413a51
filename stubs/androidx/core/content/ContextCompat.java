// Stand-in for AndroidX ContextCompat (not served by any reachable registry): getColor hands on
// to the platform Context.getColor.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
