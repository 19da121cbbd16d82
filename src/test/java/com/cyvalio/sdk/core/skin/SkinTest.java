/*
 * Checks that loading a skin through SdkBootstrap recolours views whose colours come from
 * resources, both on a screen already open and on one inflated afterwards, and that an unknown
 * skin is logged and leaves the default colours. SkinnedActivity gives the tests a
 * BaseFragmentActivity showing the management-center layout. The skin takes effect only after a
 * while, so both tests poll with waitFor, and tearDown clears the skin because SkinManager is a
 * shared singleton.
 */
package com.cyvalio.sdk.core.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.cyvalio.sdk.core.bootstrap.SdkBootstrap;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.v2.skin.manager.base.BaseFragmentActivity;
import com.miaoqu.dld.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    /** A screen of the app's kind: a BaseFragmentActivity showing a layout coloured from resources. */
    public static class SkinnedActivity extends BaseFragmentActivity {
        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.mqaw_management_center_activity);
        }
    }

    /**
     * Init results are ignored; the test waits on the bar colour instead.
     */
    private static final InitSdkListener QUIET = new InitSdkListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailed(String message) {
        }
    };

    /**
     * Idles the main looper and sleeps 10 ms up to 500 times, about 5 s, then asserts the
     * condition.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The title bar background is a plain ColorDrawable, so its colour can be compared as an int.
     */
    private static int barColor(Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.mqaw_title_bar_mc).getBackground()).getColor();
    }

    @After
    public void tearDown() {
        // Resets the shared SkinManager so later tests see the resource colours again.
        SkinManager.getInstance().setSkin(null, null);
    }

    @Test
    public void configuredSkinRecoloursResourceColouredViews() throws Exception {
        Activity activity = Robolectric.buildActivity(SkinnedActivity.class).setup().get();
        assertEquals(0xFF1565C0, barColor(activity));
        // The skin name goes into the manifest metadata before initSdk so that init picks it up.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("com.mqw.skinconf", "green");

        SdkBootstrap.getInstance().initSdk(activity, QUIET);

        waitFor(() -> barColor(activity) == 0xFF2E7D32);
        TextView title = activity.findViewById(R.id.mqaw_title);
        assertEquals(0xFFFFFDE7, title.getCurrentTextColor());
        // a screen opened after the load gets the skin as it inflates
        Activity later = Robolectric.buildActivity(SkinnedActivity.class).setup().get();
        // Inflated after the load, this screen has the skin at once, with no wait.
        assertEquals(0xFF2E7D32, barColor(later));
    }

    @Test
    public void missingSkinFailsAndIsLogged() throws Exception {
        Activity activity = Robolectric.buildActivity(SkinnedActivity.class).setup().get();
        SdkBootstrap.getInstance().loadSkin(activity, "absent");
        // The failure shows only in the log, as a quickgame-tagged message naming the skin.
        waitFor(() -> ShadowLog.getLogsForTag("quickgame").stream()
                .anyMatch(l -> l.msg.contains("skin load failed") && l.msg.contains("absent")));
        assertEquals(0xFF1565C0, barColor(activity));
    }
}
