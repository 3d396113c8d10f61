/*
 * Stand-in for PictureSelector's MediaExtraInfo (com.luck.picture.lib; the fork the app uses is not
 * served): the pixel size MediaUtils reads from a file, 0 when unknown.
 */
package com.luck.picture.lib.entity;

public class MediaExtraInfo {
    private final int width;
    private final int height;

    public MediaExtraInfo(int width, int height) {
        this.width = Math.max(width, 0);
        this.height = Math.max(height, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
