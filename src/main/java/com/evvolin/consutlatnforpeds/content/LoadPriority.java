/*
 * Only OVERLAY_BACKGROUND answers true; the two other content types, and null, answer false.
 */
package com.evvolin.consutlatnforpeds.content;

/**
 * When the layers of an overlay load: a thumbnail as soon as it is shown, the image itself and its
 * viewport layer right after, so the thumbnail is seen first.
 */
public class LoadPriority {
    public enum ContentType {
        OVERLAY_BACKGROUND,
        OVERLAY,
        OVERLAY_VIEWPORT
    }

    public static boolean loadsAtOnce(ContentType type) {
        return type == ContentType.OVERLAY_BACKGROUND;
    }
}
