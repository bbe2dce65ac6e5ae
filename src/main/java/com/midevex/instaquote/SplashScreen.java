package com.midevex.instaquote;

import android.content.res.Resources;

public class SplashScreen {

    /**
     * Converts dp to px by the display's density, rounded to the nearest pixel.
     */
    public static int dpToPx(int dp) {
        // System metrics need no Context. For example, 10 dp at density 2 gives 20 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
