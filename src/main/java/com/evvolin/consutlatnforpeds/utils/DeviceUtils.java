/*
 * Reads the current orientation from the context's resource configuration, and turns a folio's
 * supported orientations into an activity's requested orientation. The injected context is the
 * only state it keeps.
 */
package com.evvolin.consutlatnforpeds.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.evvolin.consutlatnforpeds.foliomodel.SupportedOrientations;
import com.evvolin.consutlatnforpeds.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public Orientation getCurrentOrientation() {
        // Every value other than landscape, including undefined, is reported as portrait.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Locks the activity to the folio's orientation; with useSensor the sensor may turn it
     * upside down within that orientation. BOTH (and NONE) leave the orientation free.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
        final int requested;
        switch (orientations) {
            case PORTRAIT_ONLY:
                // The sensor variant allows both portrait rotations; without it the screen stays
                // in normal portrait.
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case LANDSCAPE_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                // FULL_SENSOR lets the sensor pick any of the four rotations, while UNSPECIFIED
                // leaves the choice to the system.
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
        }
        activity.setRequestedOrientation(requested);
    }
}
