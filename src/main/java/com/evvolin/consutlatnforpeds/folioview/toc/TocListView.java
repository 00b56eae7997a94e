/*
 * A ListView that, once setDrawerLayout has linked it, closes itself as a drawer after each item
 * click.
 */
package com.evvolin.consutlatnforpeds.folioview.toc;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The table of contents, shown in the folio's drawer; a pick closes the drawer.
 */
public class TocListView extends ListView {
    private DrawerLayout _drawerLayout = null;

    public TocListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        _drawerLayout = drawerLayout;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The click listener runs first, then the drawer closes; this list must itself be the
        // drawer view passed to closeDrawer. Without a drawer layout the click is handled as
        // usual.
        final boolean handled = super.performItemClick(view, position, id);
        if (_drawerLayout != null) {
            _drawerLayout.closeDrawer(this);
        }
        return handled;
    }
}
