/*
 * Receives the folio screen's gesture callbacks and acts on the ones its content leaves. setRoot
 * must be called before flings and pinches do anything. A fling is measured against the root's
 * width and becomes a call to NavigationController.gotoAdjacentArticle; a pinch looks up the
 * root's scroll_view ScrollView2D and zooms it. Tap callbacks pass to the listener set with
 * setUnhandledOnDoubleTapListener, or are reported unhandled when none is set. The gesture
 * detector is fetched through its Provider only when a fling arrives, to ask whether a pinch is in
 * progress.
 */
package com.evvolin.consutlatnforpeds.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.folioview.controller.NavigationController;
import com.evvolin.consutlatnforpeds.folioview.view.ScrollView2D;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Handles the gestures on the folio screen that its content leaves: a horizontal fling moves to
 * the adjacent article, taps go to the unhandled double tap listener, a pinch zooms the shown page.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    private final NavigationController _navigationController;
    private final Provider<FolioViewGestureDetector> _gestureDetector;
    private View _root = null;
    private GestureDetector.OnDoubleTapListener _unhandledOnDoubleTapListener = null;

    @Inject
    public FolioViewGestureListener(NavigationController navigationController, Provider<FolioViewGestureDetector> gestureDetector) {
        _navigationController = navigationController;
        _gestureDetector = gestureDetector;
    }

    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledOnDoubleTapListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // True so the detector goes on to report the rest of the gesture: scrolls, flings and
        // taps.
        return true;
    }

    public boolean onUp(MotionEvent e) {
        return false;
    }

    /**
     * A fling more horizontal than vertical and wider than a tenth of the screen turns the
     * article: a fling to the left shows the article on the right. A pinch turns none.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 may be null for a fling; a null e1 or an unset root ends the check before any
        // distance is read.
        if (e1 == null || _root == null || _gestureDetector.get().isScaling()) {
            return false;
        }
        final float dx = e2.getX() - e1.getX();
        final float dy = e2.getY() - e1.getY();
        // E.g. on a root 1080 pixels wide, the fling must cover at least 108 pixels across, and
        // more than its vertical distance.
        if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) < _root.getWidth() / 10f) {
            return false;
        }
        // dx < 0 is a leftward fling, which asks for the article on the right; the result is false
        // at the folio's end.
        return _navigationController.gotoAdjacentArticle(dx < 0);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // False without a listener, which leaves the tap unhandled; the two double-tap methods
        // below follow the same rule.
        return _unhandledOnDoubleTapListener != null && _unhandledOnDoubleTapListener.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return _unhandledOnDoubleTapListener != null && _unhandledOnDoubleTapListener.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return _unhandledOnDoubleTapListener != null && _unhandledOnDoubleTapListener.onDoubleTapEvent(e);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        final ScrollView2D page = _root == null ? null : (ScrollView2D) _root.findViewById(R.id.scroll_view);
        if (page != null) {
            // Each factor is relative to the last onScale that returned true, so zoomBy multiplies
            // the zoom step by step.
            page.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // True so the detector starts the pinch and goes on sending onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
