// Stand-in for the Google User Messaging Platform (consent) SDK, which is not served here: it
// reaches no network, the consent update succeeds at once and forms close at once with no error.
package com.google.android.ump

/**
 * Carries no code or message, unlike the SDK's.
 */
class FormError
