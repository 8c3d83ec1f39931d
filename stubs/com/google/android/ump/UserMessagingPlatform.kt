// Stand-in for Google's User Messaging Platform consent SDK (not served here): the consent update
// always succeeds with status NOT_REQUIRED and no consent form to show, as for a user outside the
// regions that require one; ads may be requested. A form, if loaded anyway, closes at once.
// Callbacks are posted on the main looper.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val consentInformation = StandInConsentInformation()

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /**
     * The failure listener is never called here; the real SDK reports a failure when no form can
     * be loaded.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun loadConsentForm(
        context: Context,
        successListener: OnConsentFormLoadSuccessListener,
        failureListener: OnConsentFormLoadFailureListener,
    ) {
        post { successListener.onConsentFormLoadSuccess(StandInConsentForm) }
    }

    internal fun post(action: () -> Unit) {
        mainHandler.post(action)
    }

    private class StandInConsentInformation : ConsentInformation {
        @Volatile
        override var consentStatus: Int = ConsentInformation.ConsentStatus.UNKNOWN
            private set

        override val isConsentFormAvailable: Boolean
            get() = false

        /**
         * The request parameters and the failure listener are ignored here and no server is asked;
         * the real SDK sends the under-age tag and can report a failure.
         */
        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onConsentInfoUpdateSuccessListener: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onConsentInfoUpdateFailureListener: ConsentInformation.OnConsentInfoUpdateFailureListener,
        ) {
            consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED
            post { onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess() }
        }

        override fun canRequestAds(): Boolean = consentStatus != ConsentInformation.ConsentStatus.UNKNOWN

        override fun reset() {
            consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
        }
    }

    private object StandInConsentForm : ConsentForm {
        override fun show(activity: Activity, onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {
            post { onConsentFormDismissedListener.onConsentFormDismissed(null) }
        }
    }
}

interface ConsentInformation {
    val consentStatus: Int
    val isConsentFormAvailable: Boolean

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentInfoUpdateSuccessListener: OnConsentInfoUpdateSuccessListener,
        onConsentInfoUpdateFailureListener: OnConsentInfoUpdateFailureListener,
    )

    fun canRequestAds(): Boolean

    fun reset()

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

interface ConsentForm {
    fun show(activity: Activity, onConsentFormDismissedListener: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

fun interface OnConsentFormLoadSuccessListener {
    fun onConsentFormLoadSuccess(consentForm: ConsentForm)
}

fun interface OnConsentFormLoadFailureListener {
    fun onConsentFormLoadFailure(error: FormError)
}

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor(val isTagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var tagForUnderAgeOfConsent = false

        fun setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent: Boolean): Builder =
            apply { this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent }

        fun build() = ConsentRequestParameters(tagForUnderAgeOfConsent)
    }
}
