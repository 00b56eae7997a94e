/*
 * An injectable singleton with no state or behaviour of its own, created by the injector through
 * the empty constructor.
 */
package com.evvolin.consutlatnforpeds.instantviewing;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helpers for viewing folios before they are fully downloaded. OverlayFactory hands it to the
 * audio overlays; none of them is needed here.
 */
@Singleton
public class InstantViewingUtils {
    @Inject
    public InstantViewingUtils() {
    }
}
