/*
 * Static helpers that each wrap one platform constructor (a priority queue, a display cutout, a
 * file-system exception and a codec performance point), plus a cast to an audio routing listener
 * and several empty methods; each factory returns the new instance directly, so callers can build
 * these types through one class.
 */
package com.cyvalio.sdk.core.overlay;

import android.graphics.Rect;
import android.media.AudioRouting;
import android.media.MediaCodecInfo;
import android.view.DisplayCutout;

import java.nio.file.FileSystemException;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ApiModelHelper {

    public static PriorityQueue newPriorityQueue(Comparator comparator) {
        return new PriorityQueue(comparator);
    }

    public static DisplayCutout newDisplayCutout(Rect safeInsets, List boundingRects) {
        return new DisplayCutout(safeInsets, boundingRects);
    }

    public static FileSystemException newFileSystemException(String file) {
        return new FileSystemException(file);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    /**
     * The cast throws ClassCastException when delegate does not implement the listener interface,
     * and a null delegate comes back as null.
     */
    public static AudioRouting.OnRoutingChangedListener asRoutingListener(Object delegate) {
        return ((AudioRouting.OnRoutingChangedListener) delegate);
    }

    /**
     * These bodies are empty, so calling any of them has no effect.
     */
    public static void noOp() {}
    public static void noOp1() {}
    public static void noOp2() {}
    public static void noOp3() {}
    public static void noOp4() {}
}
