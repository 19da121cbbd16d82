/*
 * Exercises the floating ball that SdkCore creates on login: where it docks, dragging with a snap
 * to the nearer edge and a tuck after idling, the badge and red dot, tap versus drag, re-docking
 * on rotation and recovery from a window manager that refuses it. Each test starts from a ball
 * built by onLoginSuccess, and the main looper's idleFor moves time forward so snap animations and
 * the idle timer run. Touches are dispatched straight to the view, so their coordinates are
 * relative to the ball.
 */
package com.cyvalio.sdk.core.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyvalio.sdk.core.bootstrap.SdkCore;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingBallViewTest {
    private Activity activity;
    private FloatingBallView ball;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared first so onLoginSuccess builds a new ball for this activity instead of keeping
        // the previous test's one.
        SdkCore.getInstance().floatingBall = null;
        SdkCore.getInstance().onLoginSuccess(activity);
        ball = SdkCore.getInstance().floatingBall;
        // Runs the work posted during login so the ball is attached and laid out before the tests
        // read its size and position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Sends a single-pointer event whose down time and event time are both now; the event is
     * recycled once dispatched.
     */
    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        ball.dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void afterLoginTheBallDocksLeftAndDragSnapsAndTucks() {
        assertTrue(ball.isAttached && ball.isAttachedToWindow());
        int size = ball.getWidth();
        assertEquals(ball.config.size, size);
        // Docked on the left edge and centred vertically: y = screenHeight/2 - size/2.
        assertEquals(0, ball.layoutParams.x);
        assertEquals(ball.screenMetrics.screenHeight / 2 - size / 2, ball.layoutParams.y);

        touch(MotionEvent.ACTION_DOWN, 10, 200);
        touch(MotionEvent.ACTION_MOVE, 60, 220);
        touch(MotionEvent.ACTION_MOVE, 90, 240);
        // The moves take the finger from (10,200) to (90,240), 80 right and 40 down, and the ball
        // follows by the same amounts from its docked spot.
        assertEquals(80, ball.layoutParams.x);
        assertEquals(ball.screenMetrics.screenHeight / 2 - size / 2 + 40, ball.layoutParams.y);
        touch(MotionEvent.ACTION_UP, 90, 240);
        // Half a second lets the snap finish; right after release the icon stays fully opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("released left of the middle, it snaps to the left edge", 0, ball.layoutParams.x);
        assertEquals(1f, ball.icon.getAlpha(), 0f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // After 3 s idle three fifths of the ball go off screen, e.g. size 100 gives x = -60, and
        // the icon fades to 0.3.
        assertEquals("idle for 3 s it tucks partly off screen", -(size * 3 / 5), ball.layoutParams.x);
        assertEquals(0.3f, ball.icon.getAlpha(), 0f);

        // dragged past the middle, it goes to the right edge instead
        touch(MotionEvent.ACTION_DOWN, 10, 200);
        touch(MotionEvent.ACTION_MOVE, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 250, 200);
        touch(MotionEvent.ACTION_UP, 250, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Released past the middle, it ends flush with the right edge: x = screenWidth - size.
        assertEquals(ball.screenMetrics.screenWidth - size, ball.layoutParams.x);
    }

    @Test
    public void badgeShowsCountOrRedDot() {
        ball.setBadgeNumber(120);
        // Counts above 99 are shown as 99+.
        assertEquals("99+", ball.badgeText.getText().toString());
        assertEquals(View.VISIBLE, ball.badgeText.getVisibility());
        ball.setBadgeNumber(7);
        assertEquals("7", ball.badgeText.getText().toString());

        ball.setBadgeVisible(true);
        assertEquals(View.VISIBLE, ball.redDot.getVisibility());
        assertEquals(View.GONE, ball.badgeText.getVisibility());
        ball.setBadgeVisible(false);
        assertEquals(View.GONE, ball.redDot.getVisibility());
        assertEquals("the pending count comes back", View.VISIBLE, ball.badgeText.getVisibility());

        // A count of 0 hides the number.
        ball.setBadgeNumber(0);
        assertEquals(View.GONE, ball.badgeText.getVisibility());
    }

    @Test
    public void tapOpensTheUserCenterButADragDoesNot() {
        // a drag whose finger stays on the ball
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // A 30 px move counts as a drag, so the release starts no activity.
        touch(MotionEvent.ACTION_MOVE, 40, 10);
        touch(MotionEvent.ACTION_UP, 40, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        touch(MotionEvent.ACTION_DOWN, 20, 200);
        touch(MotionEvent.ACTION_UP, 20, 200);
        shadowOf(Looper.getMainLooper()).idle();
        // A down and up at the same point is a tap and starts ManagementCenterActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManagementCenterActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void rotationToLandscapeParksTheBallOnTheRight() {
        RuntimeEnvironment.setQualifiers("+land");
        // The landscape configuration is delivered to the ball directly, which recomputes the
        // screen metrics and moves it.
        ball.dispatchConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        int width = ball.screenMetrics.screenWidth;
        assertTrue(width > ball.screenMetrics.screenHeight);
        // In landscape the ball sits on the right, its width plus two edge margins in from the
        // edge, centred vertically.
        assertEquals(width - ball.getWidth() - 2 * ball.screenMetrics.getEdgeMargin(), ball.layoutParams.x);
        assertEquals(ball.screenMetrics.screenHeight / 2 - ball.getHeight() / 2, ball.layoutParams.y);
    }

    @Test
    public void aRefusedAttachLeavesTheBallDetachedSoItCanBeAttachedAgain() {
        WindowManager windows = activity.getWindowManager();
        // Every call on this proxy throws BadTokenException, as when the system refuses the
        // window.
        WindowManager refusing = (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    throw new WindowManager.BadTokenException("no overlay permission");
                });
        ball.detach(windows);
        // The refusal has to stay inside attachToWindow, or the test fails here, and the ball must
        // not be marked attached, so the later detach and attach with the real manager succeed.
        ball.attachToWindow(refusing);
        ball.detach(windows);
        ball.attachToWindow(windows);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ball.isAttached && ball.isAttachedToWindow());
    }
}
