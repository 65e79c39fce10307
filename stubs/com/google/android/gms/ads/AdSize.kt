// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads and shows no ad and
// reaches no network.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    /**
     * Height is always 50 here, unlike the SDK, which adapts it to the device.
     */
    companion object {
        /** A standard banner height at the given width, in dp. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}
