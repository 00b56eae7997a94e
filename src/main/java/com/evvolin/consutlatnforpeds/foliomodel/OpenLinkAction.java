/*
 * The link a button's click binding opens; all three values are fixed at construction from the
 * click element's uri, confirm and openInApplication attributes.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * Opens uri: a web address, or a file relative to the article's folder.
 */
public class OpenLinkAction {
    public final String uri;
    public final boolean requestNavigationConfirmation;
    public final boolean openInApplication;

    public OpenLinkAction(String uri, boolean requestNavigationConfirmation, boolean openInApplication) {
        this.uri = uri;
        this.requestNavigationConfirmation = requestNavigationConfirmation;
        this.openInApplication = openInApplication;
    }
}
