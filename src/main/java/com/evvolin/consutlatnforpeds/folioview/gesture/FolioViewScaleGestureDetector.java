/*
 * A ScaleGestureDetector under its own type, built with a context and the listener that receives
 * the pinch callbacks.
 */
package com.evvolin.consutlatnforpeds.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * Detects the pinch that FolioViewGestureDetector keeps from turning the page.
 */
public class FolioViewScaleGestureDetector extends ScaleGestureDetector {
    public FolioViewScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }
}
