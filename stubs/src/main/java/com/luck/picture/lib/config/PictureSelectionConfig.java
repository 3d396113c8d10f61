/*
 * Stand-in for PictureSelector's PictureSelectionConfig (com.luck.picture.lib; the fork the app
 * uses is not served): the selector's shared settings, and the hook told when a page hosting the
 * selector is destroyed. destroy() drops both once the selector is done with.
 */
package com.luck.picture.lib.config;

import androidx.fragment.app.Fragment;

public final class PictureSelectionConfig {
    public interface ViewLifecycle {
        void onDestroy(Fragment fragment);
    }

    /** Set by whoever opens the selector in a page; null when nobody listens. */
    public static ViewLifecycle viewLifecycle;

    private static PictureSelectionConfig instance;

    /** Whether a previewed video starts again when it ends. */
    public boolean isLoopVideo;

    public static synchronized PictureSelectionConfig getInstance() {
        if (instance == null) {
            instance = new PictureSelectionConfig();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
        viewLifecycle = null;
    }
}
