// Stand-in for the Google User Messaging Platform (consent) SDK, which is not served here: it
// reaches no network, the consent update succeeds at once and forms close at once with no error.
package com.google.android.ump

class ConsentRequestParameters private constructor(val consentDebugSettings: ConsentDebugSettings?) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null

        fun setConsentDebugSettings(settings: ConsentDebugSettings) = apply { debugSettings = settings }
        /**
         * Flag is dropped; the SDK sends it with the request.
         */
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = this
        fun build() = ConsentRequestParameters(debugSettings)
    }
}
