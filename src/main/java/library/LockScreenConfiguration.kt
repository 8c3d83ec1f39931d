package library

import android.content.Context
import android.content.Intent

import androidx.annotation.DrawableRes

import eu.ecomind.applock.R

import java.io.Serializable

import library.security.PasscodeHelper

/**
 * Sent as a Serializable intent extra, so every field must be serializable. The builder is only a
 * constructor parameter, so its Context is not stored. Values are copied here, so later builder
 * changes do not affect a built configuration.
 */
class LockScreenConfiguration(builder:Builder) : Serializable {
    val vibrationDuration: Long = builder.vibrationDuration

    val logoDrawableResId: Int = builder.logoDrawableResId

    val logoCustomerDrawableResId: Int = builder.logoCustomerDrawableResId

    val leftButton = builder.leftButton

    val isFingerprintEnabled: Boolean = builder.isFingerprintEnabled

    val isAutoShowFingerprint: Boolean = builder.autoShowFingerprint

    /**
     * Whatever mode the caller sets, build overwrites it before this copy is made.
     */
    var mode: LockScreenMode = builder.mode

    val codeLength: Int = builder.codeLength

    val isRetryOnErrorEnabled: Boolean = builder.retryOnError

    val retriesOnError: Int = builder.numberOfRetriesOnError

    /** The fingerprint dialog title*/
    val biometricTitle: String = builder.biometricTitle

    /** The fingerprint dialog sub title*/
    val biometricSubtitle: String = builder.biometricSubTitle

    /** The fingerprint dialog description*/
    val biometricDescription: String = builder.biometricDescription

    /** The negative button used to close the fingerprint dialog*/
    val biometricNegativeButtonText: String = builder.biometricNegativeButtonText

    /** Is the hidden logo enabled?*/
    val hideLogo = builder.hideLogo

    val globalRemainingAttempts = builder.globalRemainingAttempts

    /**
     * Declared without initializers, so the init block must assign these. The builder default is
     * 0.
     */
    var passcodeTitle: Int
    var passcodeSubTitle: Int

    val titleToolbar: String = builder.titleToolbar

    val enableToolbarView: Boolean = builder.enableToolbarView

    var customTitle:String? = null
    var customSubTitle: String? = null

    init {
        customTitle = builder.customTitle
        customSubTitle = builder.customSubTitle
        passcodeTitle = builder.passcodeTitle
        passcodeSubTitle = builder.passcodeSubTitle
    }

    /**
     * The string defaults are read from resources when the builder is created, so the context must
     * be able to resolve them. Every setter returns this for chaining.
     */
    class Builder (val context: Context) {

        /** The vibration duration in milliseconds*/
        var vibrationDuration: Long = 400

        /** The resource drawable identifier for the logo to display*/
        var logoDrawableResId: Int = 0

        @DrawableRes
        /** The resource drawable identifier located at the bottom of the screen*/
        var logoCustomerDrawableResId: Int = 0

        var passcodeTitle: Int = 0
        var passcodeSubTitle: Int = 0

        var enableToolbarView = false

        var titleToolbar: String = context.getString(R.string.toolbar_title)

        var customTitle:String? = null
        var customSubTitle: String? = null

        var leftButton: String = ""

        /** True if the fingerprint login is enabled. False, by default*/
        var isFingerprintEnabled: Boolean = false

        /** True if the fingerprint is shown automatically*/
        var autoShowFingerprint: Boolean = false

        /** The mode to execute*/
        var mode: LockScreenMode = LockScreenMode.MODE_AUTH

        /** The length of the code (default is 4 digits) */
        var codeLength = 4

        /** True if the retries are enable. False otherwise*/
        var retryOnError: Boolean = true

        /** The number of allowed retries on error*/
        var numberOfRetriesOnError: Int = 3

        // Biometric
        /** The fingerprint dialog title*/
        var biometricTitle: String = context.getString(R.string.biometric_title)

        /** The fingerprint dialog sub title*/
        var biometricSubTitle: String = context.getString(R.string.biometric_subtitle)

        /** The fingerprint dialog description*/
        var biometricDescription: String = context.getString(R.string.biometric_description)

        /** The negative button used to close the fingerprint dialog*/
        var biometricNegativeButtonText: String = context.getString(R.string.biometric_cancel)

        var globalRemainingAttempts: Boolean = false

        /** Is the hidden logo enabled?*/
        var hideLogo = false

        /** Set whether the fingerprint is shown automatically */
        fun setAutoShowFingerprint(autoShowFingerprint: Boolean): Builder {
            this.autoShowFingerprint = autoShowFingerprint
            return this
        }

        /** Set the length of the code */
        fun setCodeLength(codeLength: Int): Builder {
            // Not validated, so zero or negative lengths pass through unchanged.
            this.codeLength = codeLength
            return this
        }

        fun setCustomTitle(title: String): Builder {
            this.customTitle = title
            return this
        }

        /** Enable or disable the fingerprint login */
        fun setFingerprintEnabled(activate: Boolean): Builder {
            this.isFingerprintEnabled = activate
            return this
        }

        fun setGlobalRemainingAttempts(isActive: Boolean): Builder {
            this.globalRemainingAttempts = isActive
            return this
        }

        /** The mode on which the lock screen should work*/
        fun setMode(lockScreenMode: LockScreenMode): Builder {
            this.mode = lockScreenMode
            return this
        }

        /**
         * Not validated, and this is kept when retries are disabled.
         */
        fun setNumberOfRetriesOnError(numberOfRetriesOnError: Int): Builder {
            this.numberOfRetriesOnError = numberOfRetriesOnError
            return this
        }

        fun setTitleToolbar(title: String): Builder {
            this.titleToolbar = title
            return this
        }

        /** Set the duration of the vibration in milliseconds */
        fun setVibrationDuration(millis: Long): Builder {
            // Not validated, so negative values pass through unchanged.
            this.vibrationDuration = millis
            return this
        }

        fun build(): Intent {
            // This replaces any earlier setMode call. MODE_AUTH is chosen when the encryption key
            // exists, otherwise MODE_CREATE, so build never yields MODE_CHECK_PASSWORD.
            setMode(when (PasscodeHelper.getInstance().isPasscodeEncryptionKeyExist()) {
                true -> LockScreenMode.MODE_AUTH
                false -> LockScreenMode.MODE_CREATE
            })

            val shakeIntent = Intent(context, LockScreenActivity::class.java)
            shakeIntent.putExtra(LockScreenActivity.INTENT_CONFIGURATION, LockScreenConfiguration(this))
            // NEW_TASK allows starting from a non-Activity context. With SINGLE_TOP, an instance
            // already on top receives the intent without onCreate running again, so the new
            // configuration is not read there.
            shakeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shakeIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            shakeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return shakeIntent
        }

        /**
         * Only the flag changes. numberOfRetriesOnError is kept.
         */
        fun disableRetriesOnError(): Builder {
            this.retryOnError = false
            return this
        }

        fun enableFingerprint(): Builder {
            this.isFingerprintEnabled = true
            return this
        }

        fun enableRetriesOnError(): Builder {
            this.retryOnError = true
            return this
        }

        fun enableToolbar(enable: Boolean): Builder {
            enableToolbarView = enable
            return this
        }

        fun setBiometricDialogDescription(description: String): Builder {
            this.biometricDescription = description
            return this
        }

        fun setBiometricDialogSubTitle(subTitle: String): Builder {
            this.biometricSubTitle = subTitle
            return this
        }

        fun setBiometricDialogTitle(title: String): Builder {
            this.biometricTitle = title
            return this
        }

        fun setBiometricNegativeText(cancel: String): Builder {
            this.biometricNegativeButtonText = cancel
            return this
        }

        fun setCustomSubtitle(title: String): Builder {
            this.customSubTitle = title
            return this
        }

        /** Set the customer logo drawableResId */
        fun setFooterLogo(@DrawableRes resId: Int): Builder {
            logoCustomerDrawableResId = resId
            return this
        }

        /** Hide the logo */
        fun hideLogo(hide: Boolean): Builder {
            this.hideLogo = hide
            return this
        }

        /** Set the logo drawableResId */
        fun setLogo(@DrawableRes resId: Int): Builder {
            logoDrawableResId = resId
            return this
        }
    }
}
