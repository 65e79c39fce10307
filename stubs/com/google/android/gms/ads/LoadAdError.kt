// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads and shows no ad and
// reaches no network.
package com.google.android.gms.ads

/**
 * Carries no code or message, unlike the SDK's.
 */
class LoadAdError
