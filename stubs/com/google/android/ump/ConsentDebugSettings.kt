// Stand-in for the Google User Messaging Platform (consent) SDK, which is not served here: it
// reaches no network, the consent update succeeds at once and forms close at once with no error.
package com.google.android.ump

import android.content.Context

class ConsentDebugSettings private constructor(val debugGeography: Int) {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_EEA = 1
    }

    class Builder(context: Context) {
        private var debugGeography = 0

        fun setDebugGeography(geography: Int) = apply { debugGeography = geography }
        /**
         * Id is dropped; the SDK applies debug geography only to test devices.
         */
        fun addTestDeviceHashedId(hashedId: String) = this
        fun build() = ConsentDebugSettings(debugGeography)
    }
}
