/*
 * Pans and zooms a single child that can be larger than itself. Each touch goes to a private
 * GestureDetector: it drags with onScroll, starts an OverScroller fling that computeScroll plays
 * out frame by frame, and stops a running fling on the next down. When handsOnTouches allows, the
 * same touch also goes to the shared FolioViewGestureDetector. Zooming scales the child around a
 * top-left pivot, and the scroll limits use its scaled size, so dragging, flinging and zooming all
 * stay between 0 and getMaxScrollX or getMaxScrollY.
 */
package com.evvolin.consutlatnforpeds.folioview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureDetector;
import com.evvolin.consutlatnforpeds.utils.factories.ScrollerFactory;

/**
 * Scrolls its one child both ways, by dragging and flinging, and zooms it. A child that fits leaves
 * the touches to the views below; the touches that it takes go on to the folio screen's gestures.
 */
public class ScrollView2D extends FrameLayout {
    private static final float MAX_ZOOM = 4f;
    private final OverScroller _scroller;
    private final GestureDetector _gestureDetector;
    private final FolioViewGestureDetector _folioGestureDetector;

    public ScrollView2D(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both come from the application graph, because this is the constructor the layout
        // inflater calls and it receives no injected values.
        _scroller = MainApplication.getApplication().getApplicationGraph().get(ScrollerFactory.class).createOverScroller(context);
        _folioGestureDetector = MainApplication.getApplication().getApplicationGraph().get(FolioViewGestureDetector.class);
        _gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling, so a new touch holds the content still.
                _scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the last position minus the new one, so adding it moves the content
                // with the finger. E.g. a finger moving 30 pixels left gives +30 and scrolls
                // right, up to the limit.
                scrollTo(clamp(getScrollX() + (int) distanceX, getMaxScrollX()), clamp(getScrollY() + (int) distanceY, getMaxScrollY()));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because the scroll offset runs opposite to the finger;
                // the bounds keep the fling inside the content.
                _scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0, getMaxScrollX(), 0, getMaxScrollY());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // UNSPECIFIED lets the child take its full size, even larger than this view, which is what
        // leaves something to scroll.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Margins are ignored, and FrameLayout's measuring through this method gets the same
        // unbounded size.
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A child that fits both ways refuses the down, so Android sends the rest of this gesture
        // to the views below.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getMaxScrollX() == 0 && getMaxScrollY() == 0) {
            return false;
        }
        _gestureDetector.onTouchEvent(event);
        if (handsOnTouches()) {
            _folioGestureDetector.onTouchEvent(event);
        }
        // Once the down is taken, every event is claimed, so the rest of the gesture keeps coming
        // here.
        return true;
    }

    /**
     * Whether the touches that this view takes go on to the folio screen's gestures: taps, flings
     * and pinches.
     */
    protected boolean handsOnTouches() {
        return true;
    }

    /**
     * Zooms the child by the factor around the focus, between its own size and MAX_ZOOM times it.
     */
    public void zoomBy(float factor, float focusX, float focusY) {
        if (getChildCount() == 0) {
            return;
        }
        final View child = getChildAt(0);
        // Kept between 1 and MAX_ZOOM. E.g. at scale 3, a factor of 2 gives 4 rather than 6, so
        // change is 4/3.
        final float scale = Math.max(1f, Math.min(child.getScaleX() * factor, MAX_ZOOM));
        final float change = scale / child.getScaleX();
        child.setPivotX(0);
        child.setPivotY(0);
        child.setScaleX(scale);
        child.setScaleY(scale);
        // Keeps the point under the focus fixed. E.g. at scroll 0 with focusX 100 and change 3,
        // the new scroll is 300 - 100 = 200, clamped to the limit.
        scrollTo(clamp((int) ((getScrollX() + focusX) * change - focusX), getMaxScrollX()),
                clamp((int) ((getScrollY() + focusY) * change - focusY), getMaxScrollY()));
    }

    @Override
    public void computeScroll() {
        // True while the fling runs; each frame scrolls and asks for another draw.
        if (_scroller.computeScrollOffset()) {
            scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private int getMaxScrollX() {
        // E.g. a child 1000 pixels wide at scale 2 in an 800-pixel view can scroll 1200 pixels; a
        // child that fits gives 0.
        return getChildCount() == 0 ? 0 : Math.max(0, (int) (getChildAt(0).getWidth() * getChildAt(0).getScaleX()) - getWidth());
    }

    private int getMaxScrollY() {
        return getChildCount() == 0 ? 0 : Math.max(0, (int) (getChildAt(0).getHeight() * getChildAt(0).getScaleY()) - getHeight());
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
