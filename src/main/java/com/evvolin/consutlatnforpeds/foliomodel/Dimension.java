/*
 * A width and height pair, taken from the width and height attributes of a page or asset.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

public class Dimension {
    public int width;
    public int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
