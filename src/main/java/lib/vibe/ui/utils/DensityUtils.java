/*
 * Uses the system display density, not a per-context one. Example: 5 dp at density 2.75 is 13.75,
 * which rounds to 14 px.
 */
package lib.vibe.ui.utils;

import android.content.res.Resources;

public final class DensityUtils {
    private DensityUtils() {
    }

    // Converts dp to pixels with the display density, rounded to the nearest pixel
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
