package com.cyvalio.sdk.core.floating;

/**
 * Told by EdgeAnimator of each step it moves the ball (as a rectangle from the old offset to the
 * new one) and when it is done, so the idle timer can start again.
 */
public interface AutoHideListener {
    void restartAutoHide();

    void onBoundsChanged(int left, int top, int right, int bottom);
}
