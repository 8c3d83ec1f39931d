/*
 * Collects the texts of a strong-biometric prompt and, through BiometricAuth, runs a series of
 * checks before showing it, reporting each outcome to a BiometricCallback. The setters return the
 * builder itself, so calls chain. build hands that same builder to BiometricAuth, which reads the
 * fragment and the texts only when authenticate runs, so texts set after build but before
 * authenticate still apply. authenticate checks the SDK level, then strong-biometric enrollment,
 * then the runtime permission. The first failing check reports once and returns, and the prompt is
 * shown only when all three pass.
 */
package library.biometricauth

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import eu.ecomind.applock.R

/**
 * Builds a strong-biometric prompt shown over [fragment]; the texts default to the library's
 * biometric strings.
 */
class BiometricBuilder(private val fragment: Fragment) {
    /**
     * The defaults are read from the fragment's resources while the builder is being constructed.
     * The fragment must therefore already be attached to a context, because Fragment.getString
     * throws otherwise.
     */
    var title: String = fragment.getString(R.string.biometric_title)
    var subtitle: String = fragment.getString(R.string.biometric_subtitle)
    var description: String = fragment.getString(R.string.biometric_description)
    var negativeButtonText: String = fragment.getString(R.string.biometric_cancel)

    fun setTitle(title: String) = apply { this.title = title }
    fun setSubtitle(subtitle: String) = apply { this.subtitle = subtitle }
    fun setDescription(description: String) = apply { this.description = description }
    fun setNegativeButtonText(text: String) = apply { this.negativeButtonText = text }

    fun build() = BiometricAuth(this)

    class BiometricAuth internal constructor(private val builder: BiometricBuilder) {

        fun authenticate(callback: BiometricCallback) {
            val fragment = builder.fragment
            val context = fragment.requireContext()
            // Below API 23 (M) nothing else is tried, and only onSdkVersionNotSupported is
            // reported.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                callback.onSdkVersionNotSupported()
                return
            }
            // Only BIOMETRIC_SUCCESS lets authentication continue. No enrolled strong biometric
            // maps to NotAvailable, and every other status (no hardware, hardware unavailable,
            // security update required and so on) maps to NotSupported.
            when (BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG)) {
                BiometricManager.BIOMETRIC_SUCCESS -> Unit
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    callback.onBiometricAuthenticationNotAvailable()
                    return
                }
                else -> {
                    callback.onBiometricAuthenticationNotSupported()
                    return
                }
            }
            // USE_BIOMETRIC exists from API 28 (P); on API 23 to 27 the older USE_FINGERPRINT
            // permission is checked instead.
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Manifest.permission.USE_BIOMETRIC
            } else {
                @Suppress("DEPRECATION")
                Manifest.permission.USE_FINGERPRINT
            }
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                callback.onBiometricAuthenticationPermissionNotGranted()
                return
            }
            // An exception while building or starting the prompt is reported as an internal error,
            // using its message or, when the message is null, its toString.
            try {
                val prompt = BiometricPrompt(
                    fragment,
                    ContextCompat.getMainExecutor(context),
                    object : BiometricPrompt.AuthenticationCallback() {
                        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                            // The negative button, a user cancel and a system cancel all count as
                            // cancellation; any other code is passed on as an error with its code
                            // and text.
                            if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON ||
                                errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
                                errorCode == BiometricPrompt.ERROR_CANCELED
                            ) {
                                callback.onAuthenticationCancelled()
                            } else {
                                callback.onAuthenticationError(errorCode, errString)
                            }
                        }

                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                            callback.onAuthenticationSuccessful()
                        }

                        // Called for a biometric that is read but not recognised while the prompt
                        // stays open, so it can fire several times before the final success, error
                        // or cancel.
                        override fun onAuthenticationFailed() {
                            callback.onAuthenticationFailed()
                        }
                    })
                // Only strong biometrics are allowed, matching the canAuthenticate check above.
                // Without a device-credential fallback, PromptInfo.Builder.build requires a
                // non-empty negative button text and throws otherwise; that exception lands in the
                // catch below as an internal error.
                val info = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(builder.title)
                    .setSubtitle(builder.subtitle)
                    .setDescription(builder.description)
                    .setNegativeButtonText(builder.negativeButtonText)
                    .setAllowedAuthenticators(BIOMETRIC_STRONG)
                    .build()
                prompt.authenticate(info)
            } catch (e: Exception) {
                callback.onBiometricAuthenticationInternalError(e.message ?: e.toString())
            }
        }
    }
}
