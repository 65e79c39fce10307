// Stand-in for the Google User Messaging Platform (consent) SDK, which is not served here: it
// reaches no network, the consent update succeeds at once and forms close at once with no error.
package com.google.android.ump

import android.app.Activity

interface ConsentInformation {
    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    fun canRequestAds(): Boolean
    fun getPrivacyOptionsRequirementStatus(): PrivacyOptionsRequirementStatus
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    )
}
