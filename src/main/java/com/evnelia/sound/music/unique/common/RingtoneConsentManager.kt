package com.evnelia.sound.music.unique.common

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class RingtoneConsentManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    // Use an atomic boolean to initialize the Google Mobile Ads SDK and load ads once.
    private var isMobileAdsInitializeCalled = AtomicBoolean(false)

    // A reference to the consent information of the User Messaging Platform.
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    // Helper variable to determine if the app can request ads.
    val canRequestAds: Boolean get() = consentInformation.canRequestAds()

    // Helper function to determine if the privacy options form is required.
    fun isPrivacyOptionsRequired():Boolean {
        // This status stays UNKNOWN until requestConsentInfoUpdate has completed, so check it
        // after requestConsent reports back.
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    interface OnConsentShowCompleteListener {
        fun consentShowComplete(error: FormError?)
    }

    fun requestConsent(activity: Activity, onConsentShowCompleteListener: OnConsentShowCompleteListener) {
        val debugSettings = ConsentDebugSettings.Builder(activity).setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId("")
            .build()

        // Requests are never tagged as under the age of consent.
        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .setTagForUnderAgeOfConsent(false)
            .build()

        // On success, the form is loaded and shown only if consent is required; the listener then
        // gets null, or the form error. On update failure it gets that error instead, so it fires
        // once either way.
        consentInformation.requestConsentInfoUpdate(activity, params,
            {
                UserMessagingPlatform
                    .loadAndShowConsentFormIfRequired(activity) {
                        onConsentShowCompleteListener.consentShowComplete(it)
                    }
            },
            {
                onConsentShowCompleteListener.consentShowComplete(it)
            })
    }

    /**
     * Show the privacy options form to the user.
     *
     * @param activity the activity to use to show the privacy options form.
     * @param onConsentFormDismissedListener the listener to call after the privacy options
     *     form is dismissed.
     */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    /**
     * Initialize the Google Mobile Ads SDK if the SDK has not already been initialized.
     */
    fun initializeMobileAdsSdk(initializeAndLoadAds: () -> Unit) {
        // getAndSet returns the previous value, so only the first caller runs the callback, even
        // across threads. The flag is set first, so a callback that throws is never retried.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        // Initialize the Google Mobile Ads SDK.
       initializeAndLoadAds()
    }
}
