/*
 * Holds the mutable play state of one video overlay in volatile fields, so a value written by one
 * thread is seen by others; it starts not started, not playing, at position 0.
 */
package com.evvolin.consutlatnforpeds.folioview.model;

import com.evvolin.consutlatnforpeds.foliomodel.VideoOverlay;

/**
 * The play state of a video overlay, kept while its view is rebuilt.
 */
public class VideoOverlayViewModel {
    public final VideoOverlay overlay;
    public volatile boolean started = false;
    public volatile boolean playing = false;
    public volatile int position = 0;

    public VideoOverlayViewModel(VideoOverlay overlay) {
        this.overlay = overlay;
    }
}
