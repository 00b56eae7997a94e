/*
 * The one checked exception both FolioXmlReader read methods throw; other failures reach callers
 * wrapped as its cause.
 */
package com.evvolin.consutlatnforpeds.foliomodel.parser;

/**
 * A folio manifest that cannot be read: missing, not XML, or lacking what the format requires.
 */
public class FolioReaderException extends Exception {
    public FolioReaderException(String message) {
        super(message);
    }

    public FolioReaderException(Throwable cause) {
        super(cause);
    }
}
