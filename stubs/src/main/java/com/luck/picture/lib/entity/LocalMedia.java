/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib; the fork the app uses is not
 * served): one picked image or video, with the paths of its versions, its MIME type, size in
 * bytes and pixel size.
 */
package com.luck.picture.lib.entity;

import android.text.TextUtils;

public class LocalMedia {
    private String path;
    private String realPath;
    private String originalPath;
    private String compressPath;
    private String sandboxPath;
    private String mimeType;
    private long size;
    private int width;
    private int height;

    /** The version to use: the compressed copy if there is one, else the sandbox copy, else the path picked. */
    public String getAvailablePath() {
        if (!TextUtils.isEmpty(compressPath)) {
            return compressPath;
        }
        return TextUtils.isEmpty(sandboxPath) ? path : sandboxPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getSandboxPath() {
        return sandboxPath;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
