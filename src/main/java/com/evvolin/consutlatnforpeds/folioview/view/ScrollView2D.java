package com.evvolin.consutlatnforpeds.folioview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.utils.factories.ScrollerFactory;

/**
 * Scrolls its one child both ways, by dragging and flinging. A child that fits leaves the touches
 * to the views below.
 */
public class ScrollView2D extends FrameLayout {
    private final OverScroller _scroller;
    private final GestureDetector _gestureDetector;

    public ScrollView2D(Context context, AttributeSet attrs) {
        super(context, attrs);
        _scroller = MainApplication.getApplication().getApplicationGraph().get(ScrollerFactory.class).createOverScroller(context);
        _gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                _scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTo(clamp(getScrollX() + (int) distanceX, getMaxScrollX()), clamp(getScrollY() + (int) distanceY, getMaxScrollY()));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                _scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0, getMaxScrollX(), 0, getMaxScrollY());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getMaxScrollX() == 0 && getMaxScrollY() == 0) {
            return false;
        }
        return _gestureDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (_scroller.computeScrollOffset()) {
            scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private int getMaxScrollX() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    private int getMaxScrollY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
