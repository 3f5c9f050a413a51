// Stand-in for AndroidX AppCompatActivity (not served by any reachable registry): the app's
// activities only need a plain platform Activity underneath.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
