/*
 * FolioXmlReader requires the uri attribute for this overlay.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * A web view showing uri: an html file of the article or a web address.
 */
public class WebviewOverlay extends Overlay {
    public String uri = null;
}
