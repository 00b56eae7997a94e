/*
 * Gives the Android view to place on the page for an overlay; each implementation here returns
 * itself.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.view.View;

/**
 * The view of an overlay, as it is placed on the page.
 */
public interface IOverlayView {
    View getView();
}
