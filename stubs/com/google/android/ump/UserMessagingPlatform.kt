// Stand-in for the Google User Messaging Platform (consent) SDK, which is not served here: it
// reaches no network, the consent update succeeds at once and forms close at once with no error.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = object : ConsentInformation {
        private var updated = false
        private var status = PrivacyOptionsRequirementStatus.UNKNOWN

        override fun canRequestAds() = updated
        override fun getPrivacyOptionsRequirementStatus() = status

        // The EEA debug geography is where privacy options are required.
        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
        ) {
            val eea = params.consentDebugSettings?.debugGeography ==
                    ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
            status = if (eea) PrivacyOptionsRequirementStatus.REQUIRED else PrivacyOptionsRequirementStatus.NOT_REQUIRED
            updated = true
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }
}
