package com.midevex.instaquote;

import android.graphics.Bitmap;

/**
 * Hands the rendered quote from TextAdd on to Save_frame_Act.
 */
public class BitmapCache {

    /**
     * Static, so it outlives both activities and keeps the last render.
     */
    public static Bitmap bitmap;
}
