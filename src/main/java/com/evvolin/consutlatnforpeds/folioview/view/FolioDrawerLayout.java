package com.evvolin.consutlatnforpeds.folioview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The folio screen: the article content, with the table of contents as the left drawer.
 */
public class FolioDrawerLayout extends DrawerLayout {
    public FolioDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
