/*
 * FolioXmlReader requires the uri attribute; playAssetUri and pauseAssetUri come from attributes
 * of the same name.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * A sound file of the article with a play/pause control; the control's images are optional.
 */
public class AudioOverlay extends Overlay {
    public String uri = null;
    public String playAssetUri = null;
    public String pauseAssetUri = null;
}
