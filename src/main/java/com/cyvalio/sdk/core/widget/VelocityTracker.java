/*
 * Wraps the platform tracker so gestures are measured in screen coordinates, which stay valid
 * while the window itself moves. Feed events with addMovement, then call computeVelocity, then
 * read the X and Y velocities; reset clears the samples for the next gesture.
 */
package com.cyvalio.sdk.core.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * android.view.VelocityTracker fed with screen (raw) coordinates, since the floating ball's
 * window moves under the finger; velocities are in pixels per second.
 */
public class VelocityTracker {
    private final android.view.VelocityTracker tracker = android.view.VelocityTracker.obtain();
    private final int minFlingVelocity;

    public VelocityTracker(Context context) {
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void addMovement(MotionEvent event) {
        // The event is copied so that rewriting its location does not change the caller's event;
        // the copy goes back to the pool after use.
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        tracker.addMovement(copy);
        copy.recycle();
    }

    public void computeVelocity() {
        // A unit of 1000 makes the velocities pixels per second.
        tracker.computeCurrentVelocity(1000);
    }

    public float getXVelocity() {
        return tracker.getXVelocity();
    }

    public float getYVelocity() {
        return tracker.getYVelocity();
    }

    public void reset() {
        tracker.clear();
    }

    public int getMinFlingVelocity() {
        return minFlingVelocity;
    }
}
