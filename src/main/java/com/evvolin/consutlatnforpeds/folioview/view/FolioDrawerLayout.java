/*
 * A DrawerLayout whose touch handling still drives the drawer but claims events only while the
 * left drawer is showing.
 */
package com.evvolin.consutlatnforpeds.folioview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * The folio screen: the article content, with the table of contents as the left drawer. While the
 * drawer is closed, touches the content leaves go on to the activity's gesture detector.
 */
public class FolioDrawerLayout extends DrawerLayout {
    public FolioDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the drawer still tracks every event; returning false otherwise lets
        // the activity handle the touch.
        return super.onTouchEvent(event) && isDrawerVisible(Gravity.LEFT);
    }
}
