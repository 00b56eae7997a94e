/*
 * FolioXmlReader requires uri; autoStart comes from the attribute of that name.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * A video file of the article; autoStart plays it when it is first shown.
 */
public class VideoOverlay extends Overlay {
    public String uri = null;
    public boolean autoStart = false;
}
