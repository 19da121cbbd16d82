// Stand-in for a class the Android build generates in androidx.core.util: m() makes a platform WindowInsets.Builder.
package androidx.core.util;

import android.view.WindowInsets;

public final class HalfKt$$ExternalSyntheticApiModelOutline1 {
    public static WindowInsets.Builder m() {
        return new WindowInsets.Builder();
    }
}
