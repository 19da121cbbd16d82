// Stand-in for androidx.core's ViewCompat: reads the platform View.getRootWindowInsets.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsets;

public class ViewCompat {
    /** The insets last dispatched to the view's hierarchy, or null while it is not attached. */
    public static WindowInsetsCompat getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new WindowInsetsCompat(insets);
    }
}
