/*
 * FolioXmlReader requires uri; the other fields come from same-named attributes, with confirm
 * setting requestNavigationConfirmation.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * A link area; the state images are optional.
 */
public class HyperlinkOverlay extends Overlay {
    public String uri = null;
    public boolean requestNavigationConfirmation = false;
    public boolean openInApplication = false;
    public String upStateAssetUri = null;
    public String downStateAssetUri = null;
}
