// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads and shows no ad and
// reaches no network.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

/** A plain, empty view as tall as its ad size; it keeps the unit id it is given and shows no ad. */
class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    private var adSize: AdSize? = null

    /**
     * May be set again here; the SDK throws once a size is set.
     */
    fun setAdSize(size: AdSize) {
        adSize = size
        requestLayout()
    }

    fun loadAd(request: AdRequest) = Unit

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(
        getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
        ((adSize?.height ?: 0) * resources.displayMetrics.density).toInt()
    )
}
