/*
 * An immutable reading position, compared only by focus index, so two positions with the same
 * index are equal and hash alike.
 */
package com.evvolin.consutlatnforpeds.model;

/**
 * The reading position in a folio: the index of the focused article. BEGINNING is a folio not
 * read yet; where it begins depends on the folio's binding.
 */
public class ScrollPosition {
    /**
     * Marked by index -1; a new ScrollPosition(-1) equals BEGINNING, because equality looks only
     * at the index.
     */
    public static final ScrollPosition BEGINNING = new ScrollPosition(-1);

    private final int _focusIndex;

    public ScrollPosition(int focusIndex) {
        _focusIndex = focusIndex;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScrollPosition && ((ScrollPosition) o)._focusIndex == _focusIndex;
    }

    @Override
    public int hashCode() {
        return _focusIndex;
    }
}
