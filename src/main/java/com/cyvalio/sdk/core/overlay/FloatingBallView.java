/*
 * A draggable floating ball shown in its own window through WindowManager: it follows touches,
 * snaps to the nearer side, tucks partly off-screen after an idle delay, shows a red dot or a
 * number badge, and keeps clear of display cutouts. Touches run startDrag, then dragTo, then
 * finishDrag, which chooses snapToLandscapeEdge, saveState or snapToEdge; snapToEdge computes a
 * target x and passes it to settleAt, which either animates through EdgeAnimator or moves at once
 * with moveByDelta and reschedules hiding. layoutParams holds the shared position; each position
 * writer here pushes it to windowManager only while attachToWindow has set that field. onMeasure
 * does the first placement from the configured gravity once the view has a height, and re-snaps
 * after needsLayout is set by a configuration change or requestRelayout.
 */
package com.cyvalio.sdk.core.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.cyvalio.sdk.basecommon.common.utils.Logger;
import com.cyvalio.sdk.core.floating.AutoHideListener;
import com.cyvalio.sdk.core.floating.EdgeAnimator;
import com.cyvalio.sdk.core.floating.HideScheduler;
import com.cyvalio.sdk.core.screen.ScreenMetrics;
import com.cyvalio.sdk.core.screen.ScreenMetricsFactory;
import com.cyvalio.sdk.basecommon.common.utils.DimensionUtil;
import com.cyvalio.sdk.core.util.OrientationUtil;
import com.cyvalio.sdk.core.util.ResourceUtil;
import com.cyvalio.sdk.core.widget.DrawableUtil;
import com.cyvalio.sdk.core.widget.VelocityTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FloatingBallView extends FrameLayout implements AutoHideListener {
  public ImageView icon;
  public int size;
  public TextView badgeText;
  public EdgeAnimator animator;
  public int lastX;
  public int lastY;
  public int touchSlop;
  public View redDot;
  public FloatingConfig config;
  public ScreenMetrics screenMetrics;
  /**
   * Set to true by the constructor before the child views are built.
   */
  public boolean initialized = false;
  /**
   * Stays true until the first onMeasure with a nonzero height, which places the ball by the
   * configured gravity instead of snapping it.
   */
  public boolean needsInitialMeasure = true;
  public boolean isTapCandidate;
  public boolean isAttached = false;
  public WindowManager windowManager;
  public int downX;
  public int downY;
  /**
   * The x the ball was last tucked at, or -1 before any tuck; onMeasure compares the current x
   * with it to tell whether a tucked ball has since been moved.
   */
  public int lastSnapX = -1;
  /**
   * True while the ball is tucked partly off-screen; while it is set, scheduleAutoHide does
   * nothing and finishDrag restores the ball instead of snapping it.
   */
  public boolean isSnapping = false;
  public boolean autoHideEnabled = true;
  public boolean needsLayout = false;
  public int velocityX;
  public int velocityY;
  public WindowManager.LayoutParams layoutParams;
  public VelocityTracker velocityTracker;
  public boolean badgeShown = false;
  public int badgeNumber = 0;
  /**
   * Positive when it holds the left safe inset, negative when it holds the right safe inset, and 0
   * otherwise, as set by updateNotchOffset.
   */
  public int cutoutOffset = 0;
  /**
   * 1 for a cutout inset only on the left, 2 for one only on the top or a vendor notch property of
   * "1", and 0 otherwise.
   */
  public int cutoutSide = 0;
  public static final int DOCK_NONE = 0;
  public static final int DOCK_LEFT = 1;
  public static final int DOCK_RIGHT = 2;
  // Tucks the ball partly off-screen once the auto-hide delay has passed.
  public HideScheduler hideScheduler = new HideScheduler() {
    @Override
    public void onTimeout() {
      // Tucking is skipped when auto-hide is off, when the ball is already tucked, or when it is
      // not in a window.
      if (FloatingBallView.this.autoHideEnabled && !FloatingBallView.this.isSnapping && FloatingBallView.this.isAttached) {
        FloatingBallView.this.isSnapping = true;
        // isSnapping is now true, and passing it as the timeout flag forces the tucked branch of
        // snapToEdge, applied without animation.
        FloatingBallView.this.snapToEdge(false, FloatingBallView.this.isSnapping);
        // Recorded after the move so onMeasure can later notice that the ball has been dragged
        // away from this x.
        FloatingBallView.this.lastSnapX = FloatingBallView.this.layoutParams.x;
      }
    }
  };

  public FloatingBallView(Context context, ScreenMetrics screenMetrics, FloatingConfig config) {
    super(context);
    this.screenMetrics = screenMetrics;
    this.config = config;
    // config must be stored before initViews, which reads the icon and size from it.
    this.initialized = true;
    this.initViews(context);
  }

  /**
   * Builds the icon at size by size, then a red dot and a number badge, both hidden; because they
   * are added after the icon, they draw on top of it.
   */
  public final void initViews(Context context) {
    this.icon = new ImageView(context);
    Drawable iconDrawable = this.config.icon;
    this.size = this.config.size;
    DrawableUtil.setDrawable(this.icon, iconDrawable);
    this.addView(this.icon, new ViewGroup.LayoutParams(this.size, this.size));
    this.initWindowParams(context);
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    this.animator = new EdgeAnimator(this);
    this.velocityTracker = new VelocityTracker(context);
    this.redDot = new RedDotView(context);
    // A 10 dp square dot anchored at the top-start corner with 2 dp margins.
    FrameLayout.LayoutParams redDotLp = new FrameLayout.LayoutParams(DimensionUtil.dip2px(context, 10.0F), DimensionUtil.dip2px(context, 10.0F));
    redDotLp.gravity = Gravity.START | Gravity.TOP;
    redDotLp.topMargin = DimensionUtil.dip2px(context, 2.0F);
    redDotLp.rightMargin = DimensionUtil.dip2px(context, 2.0F);
    this.redDot.setLayoutParams(redDotLp);
    this.redDot.setBackgroundResource(ResourceUtil.getResId(context, "R.drawable.mqaw_red_dot_bg"));
    this.redDot.setVisibility(View.GONE);
    this.addView(this.redDot);
    this.badgeText = new TextView(context);
    FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textLp.gravity = Gravity.START | Gravity.TOP;
    textLp.topMargin = DimensionUtil.dip2px(context, 0.0F);
    textLp.rightMargin = DimensionUtil.dip2px(context, 0.0F);
    this.badgeText.setLayoutParams(textLp);
    this.badgeText.setTextColor(Color.WHITE);
    this.badgeText.setTextSize(10.0F);
    this.badgeText.setGravity(Gravity.CENTER);
    this.badgeText.setPadding(DimensionUtil.dip2px(context, 3.0F), DimensionUtil.dip2px(context, 1.0F), DimensionUtil.dip2px(context, 3.0F), DimensionUtil.dip2px(context, 1.0F));
    this.badgeText.setMinWidth(DimensionUtil.dip2px(context, 16.0F));
    this.badgeText.setBackgroundResource(ResourceUtil.getResId(context, "R.drawable.mqaw_badge_bg"));
    this.badgeText.setVisibility(View.GONE);
    this.addView(this.badgeText);
    this.redDot.setAlpha(1.0F);
    this.badgeText.setAlpha(1.0F);
    // The left-side placement uses only margins, so it works here before anything has been
    // measured and getWidth is still 0.
    this.setBadgeSide(false);
    // Both notch steps cast the context to Activity on API 30 and above, so the view must be
    // created with an Activity context there.
    this.setupNotchDetection(context);
    this.updateNotchOffset();
  }

  public final void initWindowParams(Context context) {
    this.layoutParams = ScreenMetricsFactory.createLayoutParams(context);
  }

  /**
   * Positions are raw screen coordinates; the ball stays a tap candidate until it has moved more
   * than touchSlop, and the hide timer is cancelled so it cannot tuck during the drag.
   */
  public final void startDrag(int x, int y) {
    this.downX = x;
    this.downY = y;
    this.lastX = x;
    this.lastY = y;
    this.isTapCandidate = true;
    this.cancelAutoHide();
  }

  /**
   * The total offset from the down point decides between tap and drag, and the step from the
   * previous event moves the window. With touchSlop 8 and down at (100,100), a move to (105,103)
   * is still a tap and nothing moves; a move to (112,100) exceeds the slop and moves the window by
   * (7,-3).
   */
  public final void dragTo(int x, int y) {
    int totalDx = x - this.downX;
    int totalDy = y - this.downY;
    int dx = x - this.lastX;
    int dy = y - this.lastY;
    if (Math.abs(totalDx) > this.touchSlop || Math.abs(totalDy) > this.touchSlop) {
      this.isTapCandidate = false;
    }
    // The last point advances even while the gesture is still a tap, so movement made inside the
    // slop is never applied.
    this.lastX = x;
    this.lastY = y;
    if (!this.isTapCandidate) {
      this.moveByDelta(dx, dy, false);
    }
  }

  /**
   * Velocity is read before the tracker is reset; a tucked ball is brought fully back even on a
   * tap, a plain tap saves the position, and a drag snaps with animation.
   */
  public final void finishDrag() {
    this.velocityTracker.computeVelocity();
    this.velocityX = (int) this.velocityTracker.getXVelocity();
    this.velocityY = (int) this.velocityTracker.getYVelocity();
    this.velocityTracker.reset();
    if (this.isSnapping) {
      this.snapToLandscapeEdge();
    } else if (this.isTapCandidate) {
      this.saveState();
    } else {
      this.snapToEdge(true, false);
    }

    // Cleared so a later timeout snap does not reuse this gesture's fling speed.
    this.velocityX = 0;
    this.velocityY = 0;
  }

  /**
   * Picks a side by comparing x with the point where the ball would be centred, and decides
   * whether to tuck it. With screenWidth 1080 and ballWidth 150 the threshold is 465, so x 500
   * goes right. Tucking happens on timeout, on a fling faster than the minimum toward that side,
   * or when the ball is already past that edge. Apps that target and run on API 35 or higher use
   * different peek sizes from older ones.
   */
  public final void snapToEdge(boolean animated, boolean timeout) {
    int screenWidth = this.screenMetrics.screenWidth;
    int ballWidth = this.getWidth();
    int threshold = screenWidth / 2 - ballWidth / 2;
    int velocityThreshold = this.velocityTracker.getMinFlingVelocity();
    // A negative offset marks a cutout on the right; either way its size is kept clear.
    int cutout = Math.abs(this.cutoutOffset);
    int targetSdkVersion = getTargetSdkVersion(this.getContext());
    int targetX;
    if (targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      if (cutout == 0) {
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          // In landscape with no measured cutout, twice the edge margin is reserved on the right.
          cutout = this.screenMetrics.getEdgeMargin() * 2;
        } else {
          cutout = 0;
        }
      }

      if (this.layoutParams.x >= threshold) {
        // && binds tighter than ||, so this reads: timeout, or a fast rightward fling, or x beyond
        // the right limit.
        this.isSnapping = timeout || Math.abs(this.velocityX) > velocityThreshold && this.velocityX > 0 || this.layoutParams.x > screenWidth - ballWidth;
        // On the right, 3/5 of the ball stays visible when tucked. With screen 1080, ball 150 and
        // no cutout, the tucked x is 990 and the flush x is 930.
        int peek = ballWidth * 3 / 5;
        int fullHidden = screenWidth - ballWidth - cutout;
        targetX = screenWidth - peek - cutout;
        if (!this.isSnapping) {
          targetX = fullHidden;
        }
      } else {
        this.isSnapping = timeout || Math.abs(this.velocityX) > velocityThreshold && this.velocityX < 0 || this.layoutParams.x < 0;
        // On the left, half the ball is hidden when tucked (x -75 for a 150 px ball); with a left
        // cutout this doubles to -150, which is computed as (150/2)*2.
        int peek = this.isSnapping ? -ballWidth / 2 : 0;
        if (this.cutoutOffset > 0 && this.isSnapping) {
          peek = this.isSnapping ? -ballWidth / 2 * 2 : 0;
        }

        targetX = peek;
      }
    } else if (this.layoutParams.x >= threshold) {
      this.isSnapping = timeout || Math.abs(this.velocityX) > velocityThreshold && this.velocityX > 0 || this.layoutParams.x > screenWidth - ballWidth;
      int peek = ballWidth * 2 / 5;
      if (this.cutoutOffset >= 0) {
        targetX = this.isSnapping ? screenWidth - peek : screenWidth - ballWidth;
      } else {
        targetX = this.isSnapping ? screenWidth - peek * 2 : screenWidth - ballWidth;
      }
    } else {
      this.isSnapping = timeout || Math.abs(this.velocityX) > velocityThreshold && this.velocityX < 0 || this.layoutParams.x < 0;
      int peek = ballWidth * 3 / 5;
      if (this.cutoutOffset > 0) {
        targetX = this.isSnapping ? -peek * 2 : 0;
      } else {
        targetX = this.isSnapping ? -peek : 0;
      }
    }

    // lastSnapX is updated only for a tuck, so onMeasure's moved-away check refers to the latest
    // tucked x.
    if (this.isSnapping) {
      this.lastSnapX = targetX;
    }

    // When the ball sits on the left half, the red dot moves to its right side, away from the
    // screen edge.
    this.setBadgeSide(this.layoutParams.x < threshold);
    this.settleAt(animated, targetX, this.isSnapping);
  }

  /**
   * targetY is a vertical delta, not a position; it pulls y back into the range 0 to maxY minus
   * the ball height. With screenHeight 2000, margin 30, ball 150 and y 1900, the limit is 1820 and
   * the delta is -80.
   */
  public final void settleAt(boolean animated, int targetX, boolean isSnapping) {
    int margins = this.screenMetrics.getEdgeMargin();
    int maxY = this.screenMetrics.screenHeight - margins;
    int ballHeight = this.getHeight();
    int targetY = 0;
    if (this.layoutParams.y < 0) {
      targetY = -this.layoutParams.y;
    } else if (this.layoutParams.y > maxY - ballHeight) {
      targetY = maxY - ballHeight - this.layoutParams.y;
    }

    if (animated) {
      int distance = targetX - this.layoutParams.x;
      // The duration grows with the horizontal distance only; the vertical correction does not
      // lengthen it.
      int duration = this.scaleForScreen(Math.abs(distance));
      this.animator.start(distance, targetY, duration);
    } else {
      // A non-animated move dims the icon when tucking and then reschedules hiding, which does
      // nothing while the ball is tucked.
      this.moveByDelta(targetX - this.layoutParams.x, targetY, isSnapping);
      this.scheduleAutoHide();
    }

  }

  /**
   * Brings a tucked ball fully on-screen. In landscape the right side keeps a gap of the positive
   * cutoutOffset, or otherwise twice the edge margin; in portrait it sits flush against either
   * side.
   */
  public final void snapToLandscapeEdge() {
    int screenWidth = this.screenMetrics.screenWidth;
    int ballWidth = this.getWidth();
    int threshold = screenWidth / 2 - ballWidth / 2;
    int targetX;
    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (this.layoutParams.x >= threshold) {
        int hidden = this.cutoutOffset > 0 ? this.cutoutOffset : this.screenMetrics.getEdgeMargin() * 2;
        targetX = screenWidth - ballWidth - hidden;
      } else {
        targetX = 0;
      }
    } else {
      targetX = this.layoutParams.x >= threshold ? screenWidth - ballWidth : 0;
    }
    // Cleared before settling so the ball counts as untucked and hiding can be scheduled again.
    this.isSnapping = false;
    this.settleAt(true, targetX, this.isSnapping);
  }

  /**
   * Gives 250 ms per 800 px, so 400 px takes 125 ms; because the result is truncated to an int,
   * distances under 4 px give 0 ms.
   */
  public final int scaleForScreen(int distance) {
    float factor = 1.0F;
    int referenceWidth = 800;
    int baseDuration = 250;
    return (int) (factor * distance / referenceWidth * baseDuration);
  }

  /**
   * The 3000 ms delay is armed only when auto-hide is on, the ball is untucked and it is attached.
   */
  public void scheduleAutoHide() {
    if (this.autoHideEnabled && !this.isSnapping && this.isAttached) {
      this.hideScheduler.schedule(this, 3000);
    }

  }

  /**
   * AutoHideListener callback; it goes through the same guards as scheduleAutoHide.
   */
  @Override
  public void restartAutoHide() {
    this.scheduleAutoHide();
  }

  public final void cancelAutoHide() {
    this.hideScheduler.cancel(this);
  }

  /**
   * The differences between the coordinates are applied as a movement offset, with the icon at
   * full alpha; they are not used as a new size.
   */
  @Override
  public void onBoundsChanged(int left, int top, int right, int bottom) {
    this.moveByDelta(right - left, bottom - top, false);
  }

  /**
   * Adds the delta to the window position without clamping. isFading dims only the icon to 0.3;
   * the dot and badge are always set back to full alpha.
   */
  public final void moveByDelta(int dx, int dy, boolean isFading) {
    this.layoutParams.x += dx;
    this.layoutParams.y += dy;
    int screenWidth = this.screenMetrics.screenWidth;
    int screenHeight = this.screenMetrics.screenHeight;
    int ballWidth = this.getWidth();
    int ballHeight = this.getHeight();
    if (isFading) {
      this.icon.setAlpha(0.3F);
    } else {
      this.icon.setAlpha(1.0F);
    }

    WindowManager windowManagerLocal = this.windowManager;
    if (windowManagerLocal != null) {
      // updateViewLayout throws IllegalArgumentException when the view is not attached to this
      // manager; that case is ignored and only layoutParams changes.
      try {
        windowManagerLocal.updateViewLayout(this, this.layoutParams);
      } catch (IllegalArgumentException ignored) {
      }

    }

    this.redDot.setAlpha(1.0F);
    this.badgeText.setAlpha(1.0F);
  }

  /**
   * The field is cleared first so later moves stop pushing layouts. Removal happens only when
   * attached, is synchronous for an Activity context, and lets exceptions propagate.
   */
  public void detach(WindowManager windowManager) {
    this.windowManager = null;
    if (this.isAttached) {
      this.cancelAutoHide();
      if (this.getContext() instanceof Activity) {
        windowManager.removeViewImmediate(this);
      } else {
        windowManager.removeView(this);
      }

      this.isAttached = false;
      this.isSnapping = false;
    }

  }

  /**
   * Unlike detach, this removes the view whether or not it is marked attached, and it logs
   * failures instead of throwing.
   */
  public void detachWithLog(WindowManager windowManager) {
    this.windowManager = null;
    this.cancelAutoHide();
    if (this.getContext() instanceof Activity) {
      try {
        windowManager.removeViewImmediate(this);
      } catch (Exception exception) {
        Logger.e("windowManager.removeViewImmediate", exception.getMessage());
      }
    } else {
      try {
        windowManager.removeView(this);
      } catch (Exception exception) {
        Logger.e("windowManager.removeView", exception.getMessage());
      }
    }

    this.isAttached = false;
    this.isSnapping = false;
  }

  /**
   * The manager is stored even when already attached; isAttached becomes true only after addView
   * succeeds, so a failed add can be tried again.
   */
  public void attachToWindow(WindowManager windowManager) {
    this.windowManager = windowManager;
    if (!this.isAttached) {
      try {
        windowManager.addView(this, this.layoutParams);
        this.isAttached = true;
      } catch (Exception exception) {
        Logger.e("windowManager.addView", exception.getMessage());
      }
    }

  }

  public void requestRelayout() {
    // The flag makes the next onMeasure re-snap the ball to an edge.
    this.needsLayout = true;
    this.requestLayout();
  }

  /**
   * A positive count shows the number and hides the dot; zero or less hides both. badgeShown
   * becomes true in both cases.
   */
  public void setBadgeNumber(int count) {
    this.badgeNumber = count;
    this.badgeShown = true;
    if (count <= 0) {
      this.redDot.setVisibility(View.GONE);
      this.badgeText.setVisibility(View.GONE);
    } else {
      this.redDot.setVisibility(View.GONE);
      this.updateBadgeText();
    }

  }

  /**
   * The dot and the number are never shown together; hiding the dot brings the number back when
   * the count is positive.
   */
  public void setBadgeVisible(boolean visible) {
    this.badgeShown = visible;
    if (visible) {
      this.redDot.setVisibility(View.VISIBLE);
      this.badgeText.setVisibility(View.GONE);
    } else {
      this.redDot.setVisibility(View.GONE);
      if (this.badgeNumber > 0) {
        this.updateBadgeText();
      }
    }

  }

  public void resetBadge() {
    this.badgeNumber = 0;
    this.badgeShown = false;
    this.redDot.setVisibility(View.GONE);
    this.badgeText.setVisibility(View.GONE);
  }

  public final void updateBadgeText() {
    // Counts above 99 show "99+", so 150 shows "99+" and 42 shows "42".
    if (this.badgeNumber > 99) {
      this.badgeText.setText("99+");
    } else {
      this.badgeText.setText(String.valueOf(this.badgeNumber));
    }

    this.badgeText.setVisibility(View.VISIBLE);
  }

  /**
   * Only the red dot moves. For the right side its left margin is the ball width minus the dot
   * width minus 2 dp; with a 150 px ball, a 30 px dot and 2 dp equal to 6 px, that is 114. The
   * widths are 0 before measuring.
   */
  public final void setBadgeSide(boolean rightSide) {
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.redDot.getLayoutParams();
    lp.gravity = Gravity.TOP;
    if (rightSide) {
      lp.rightMargin = 0;
      lp.leftMargin = this.getWidth() - this.redDot.getWidth() - DimensionUtil.dip2px(this.getContext(), 2.0F);
    } else {
      lp.leftMargin = 0;
      lp.rightMargin = DimensionUtil.dip2px(this.getContext(), 2.0F);
    }

    this.redDot.setLayoutParams(lp);
  }

  public final void setupNotchDetection(Context context) {
    // On API 30 and above this replaces any insets listener on the Activity's decor view, since a
    // view holds one such listener; getWindowInsetsSafe's fallback can replace it again and then
    // clear it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      ((Activity) context).getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout != null) {
          int left = cutout.getSafeInsetLeft();
          int top = cutout.getSafeInsetTop();
          // cutoutSide is left unchanged when the insets carry no cutout.
          if (left > 0 && top == 0) {
            this.cutoutSide = 1;
          } else if (left == 0 && top > 0) {
            this.cutoutSide = 2;
          } else {
            this.cutoutSide = 0;
          }
        }

        return v.onApplyWindowInsets(insets);
      });
    } else {
      // Below API 30 a vendor system property is read by reflection; any failure leaves cutoutSide
      // unchanged.
      try {
        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
        Method method = systemProperties.getMethod("get", String.class);
        String notchScreen = (String) method.invoke(null, "ro.vendor.notch_screen");
        if ("1".equals(notchScreen)) {
          this.cutoutSide = 2;
        }
      } catch (Exception ignored) {
      }

    }
  }

  /**
   * True only in landscape when OrientationUtil reports ROTATION_90.
   */
  public final boolean isLandscapeWithSideNotch() {
    int orientation = this.getResources().getConfiguration().orientation;
    if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
      return false;
    } else {
      return OrientationUtil.getOrientationMode(this.getContext()) == Surface.ROTATION_90;
    }
  }

  private int getDeviceRotation() {
    WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
    // Falls back to rotation 0 when no window manager is available.
    return windowManager == null ? 0 : windowManager.getDefaultDisplay().getRotation();
  }

  /**
   * When this package cannot be found, the device SDK level is used, so the API 35 checks then
   * depend on the device alone.
   */
  public int getTargetSdkVersion(Context context) {
    int targetSdkVersion = 0;

    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
      targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      targetSdkVersion = Build.VERSION.SDK_INT;
    }

    return targetSdkVersion;
  }

  /**
   * Runs only on API 30 and above and keeps the previous offset when no insets are obtained. A
   * nonzero offset needs an app that targets and runs on API 35 or higher, in landscape: rotation
   * 270 stores the negated right inset and rotation 90 the left inset.
   */
  public final void updateNotchOffset() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      WindowInsets windowInsets = this.getWindowInsetsSafe();
      if (windowInsets != null) {
        DisplayCutout cutout = windowInsets.getDisplayCutout();
        if (cutout == null) {
          this.cutoutOffset = 0;
        } else {
          int targetSdkVersion = this.getTargetSdkVersion(this.getContext());
          boolean isTargetGreaterThanOrEqualTo15 = targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
          if (isTargetGreaterThanOrEqualTo15) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
              int rotation = this.getDeviceRotation();
              if (rotation == Surface.ROTATION_270) {
                this.cutoutOffset = -cutout.getSafeInsetRight();
              } else if (rotation == Surface.ROTATION_90) {
                this.cutoutOffset = cutout.getSafeInsetLeft();
              } else {
                this.cutoutOffset = 0;
              }
            } else {
              this.cutoutOffset = 0;
            }
          } else {
            this.cutoutOffset = 0;
          }
        }
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // needsLayout makes the next measure pass snap again, and the screen metrics are refreshed
    // before anything below reads the width and height.
    super.onConfigurationChanged(newConfig);
    this.needsLayout = true;
    this.screenMetrics.update(newConfig);
    this.setupNotchDetection(this.getContext());
    this.updateNotchOffset();
    // Landscape untucks the ball and parks it at the right edge, vertically centred. On 2400 by
    // 1080 with a 150 px icon and a 30 px margin, that gives x 2190 and y 465.
    if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.isSnapping = false;
      int screenWidth = this.screenMetrics.screenWidth;
      int screenHeight = this.screenMetrics.screenHeight;
      int iconWidth = this.getWidth();
      int notchOffset = this.screenMetrics.getEdgeMargin() * 2;
      this.layoutParams.x = screenWidth - iconWidth - notchOffset;
      this.layoutParams.y = screenHeight / 2 - this.getHeight() / 2;
      if (this.windowManager != null) {
        this.windowManager.updateViewLayout(this, this.layoutParams);
      }
    } else {
      this.snapToEdge(false, false);
    }

    this.scheduleAutoHide();
  }

  /**
   * Needs an Activity context. It tries the current root insets first; otherwise it installs a
   * one-shot listener and requests insets, and returns the captured value only if the listener has
   * already run by the time the request call returns.
   */
  public final WindowInsets getWindowInsetsSafe() {
    Activity activity = (Activity) this.getContext();
    View decorView = activity.getWindow().getDecorView();
    WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(decorView);
    if (insetsCompat != null) {
      return insetsCompat.toWindowInsets();
    } else {
      final WindowInsets[] captured = new WindowInsets[1];
      decorView.setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
          captured[0] = insets;
          decorView.setOnApplyWindowInsetsListener(null);
          return v.onApplyWindowInsets(insets);
        }
      });
      decorView.requestApplyInsets();
      if (captured[0] != null) {
        return captured[0];
      } else {
        // Each retry re-reads the root insets and reposts itself while they are null, up to three
        // more times 100 ms apart after a first 50 ms delay; this method does not wait for them.
        if (this.isAttachedToWindow()) {
          final Handler handler = new Handler(Looper.getMainLooper());
          final int[] attempts = new int[]{0};
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              WindowInsets retryInsets = FloatingBallView.this.getRootWindowInsets();
              if (retryInsets == null && attempts[0] < 3) {
                ++attempts[0];
                handler.postDelayed(this, 100L);
              }

            }
          }, 50L);
        }

        WindowManager manager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Rect bounds = new Rect();
        manager.getDefaultDisplay().getRectSize(bounds);
        // Below API 29 it returns null, which updateNotchOffset treats as leaving the offset
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
          return null;
        } else {
          // No insets yet: build ones with an empty cutout and an estimated gesture area.
          ApiModelHelper.noOp3();
          // These are empty safe insets, so updateNotchOffset reads zero from this cutout; the
          // gesture estimate goes on the right side.
          Rect safeInsets = new Rect(0, 0, 0, 0);
          List<Rect> boundingRects = new ArrayList<>();
          DisplayCutout cutout = ApiModelHelper.newDisplayCutout(safeInsets, boundingRects);
          return new WindowInsets.Builder().setDisplayCutout(cutout).setSystemGestureInsets(Insets.of(0, 0, this.getGestureAreaEstimate(), 0)).build();
        }
      }
    }
  }

  /**
   * Reads a static field by reflection. If that fails for any reason, it uses 20 dp when the
   * display is wider than 1000 px and 15 dp otherwise.
   */
  private int getGestureAreaEstimate() {
    try {
      Class<?> windowManagerPolicyClass = Class.forName("android.view.WindowManagerPolicyConstants");
      Field navBarHeightField = windowManagerPolicyClass.getDeclaredField("config_navBarInteractionHeight");
      return (Integer) navBarHeightField.get(null);
    } catch (Exception e) {
      int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
      return screenWidth > 1000 ? DimensionUtil.dip2px(this.getContext(), 20.0F) : DimensionUtil.dip2px(this.getContext(), 15.0F);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredHeight = this.getMeasuredHeight();
    int measuredWidth = this.getMeasuredWidth();
    int currentX = this.layoutParams.x;
    // A tucked ball whose x no longer matches its tucked x, with no animation running, has been
    // moved elsewhere, so it counts as untucked and hiding is rescheduled.
    if (this.isSnapping && currentX != this.lastSnapX && !this.animator.isRunning()) {
      this.isSnapping = false;
      this.scheduleAutoHide();
    }

    // A running animation suppresses a pending re-snap so it does not jump mid-animation.
    if (this.animator.isRunning()) {
      this.needsLayout = false;
    }

    // Reads as (nonzero height and first measure) or needsLayout. The first case places the ball
    // by gravity; the second re-snaps at once and keeps the current tucked state.
    if (measuredHeight != 0 && this.needsInitialMeasure || this.needsLayout) {
      if (this.needsInitialMeasure && measuredHeight != 0) {
        this.alignToAnchor(measuredWidth, measuredHeight);
      } else {
        this.snapToEdge(false, this.isSnapping);
      }

      this.needsInitialMeasure = false;
      this.needsLayout = false;
    }

  }

  /**
   * Also copies the auto-hide setting from config. A LEFT gravity puts x at 0 and anything else at
   * the right edge minus the margin; TOP and BOTTOM pin y, otherwise the ball is centred and
   * raised by the notch offset. A 2000 px screen with a 150 px ball in portrait gives y 925.
   */
  public final void alignToAnchor(int width, int height) {
    FloatingConfig.Gravity anchor = this.config.gravity;
    this.autoHideEnabled = this.config.autoHide;
    int gravity = anchor.getValue();
    int screenHeight = this.screenMetrics.screenHeight;
    int edgeMargin = this.screenMetrics.getEdgeMargin();
    int maxY = screenHeight - height;
    int notchOffset = this.cutoutOffset != 0 ? this.cutoutOffset : (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? this.screenMetrics.getEdgeMargin() * 2 : 0);
    int targetX;
    if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
      targetX = 0;
    } else {
      targetX = this.screenMetrics.screenWidth - width - edgeMargin;
    }

    int targetY;
    if ((gravity & Gravity.TOP) == Gravity.TOP) {
      targetY = 0;
    } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
      targetY = this.screenMetrics.screenHeight - height - edgeMargin;
    } else {
      targetY = screenHeight / 2 - height / 2 - notchOffset;
    }

    if (targetY < 0) {
      targetY = 0;
    }

    // A y beyond the bottom limit resets to the top, not to the limit.
    if (targetY > maxY) {
      targetY = 0;
    }

    this.setWindowPosition(targetX, targetY);
  }

  /**
   * Sets an absolute position and pushes it only while a window manager is stored.
   */
  public void setWindowPosition(int x, int y) {
    this.layoutParams.x = x;
    this.layoutParams.y = y;
    if (this.windowManager != null) {
      this.windowManager.updateViewLayout(this, this.layoutParams);
    }

  }

  public final void moveToPosition(int x, int y) {
    // Adding the difference leaves x and y exactly equal to the arguments, the same result as
    // setWindowPosition.
    this.layoutParams.x += x - this.layoutParams.x;
    this.layoutParams.y += y - this.layoutParams.y;
    if (this.windowManager != null) {
      this.windowManager.updateViewLayout(this, this.layoutParams);
    }

  }

  /**
   * Persists the position through ScreenMetrics.save; finishDrag calls this only after a tap.
   */
  public final void saveState() {
    this.screenMetrics.savedX = this.layoutParams.x;
    this.screenMetrics.savedY = this.layoutParams.y;
    this.screenMetrics.save();
  }

  @Override
  public void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    // Becoming visible reruns the configuration handling, so in landscape the ball is moved back
    // to the right edge.
    if (visibility == View.VISIBLE) {
      this.onConfigurationChanged(this.getResources().getConfiguration());
    }

  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Each layout records the position in the metrics without calling save, so it is persisted
    // only by saveState.
    this.screenMetrics.savedX = this.layoutParams.x;
    this.screenMetrics.savedY = this.layoutParams.y;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    // Raw coordinates are used so the deltas stay screen-relative while the window moves under the
    // finger.
    int rawX = (int) event.getRawX();
    int rawY = (int) event.getRawY();
    // Every event is fed to the tracker before dispatch, so finishDrag's velocity includes the up
    // event.
    this.velocityTracker.addMovement(event);
    switch (action) {
      // Cancel ends the drag like up.
      case MotionEvent.ACTION_DOWN:
        this.startDrag(rawX, rawY);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        this.finishDrag();
        break;
      case MotionEvent.ACTION_MOVE:
        this.dragTo(rawX, rawY);
    }

    return super.onTouchEvent(event);
  }

  /**
   * Returns the configured size, not the measured size.
   */
  public int getSize() {
    return this.size;
  }
}
