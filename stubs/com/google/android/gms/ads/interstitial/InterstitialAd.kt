// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads and shows no ad and
// reaches no network.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest

/** Every load succeeds at once with an ad whose show does nothing visible. */
class InterstitialAd private constructor() {
    fun show(activity: Activity) = Unit

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // Called at once, within load; the SDK calls back later.
            callback.onAdLoaded(InterstitialAd())
        }
    }
}
