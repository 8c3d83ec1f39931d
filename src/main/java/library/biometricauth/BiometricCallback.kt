/*
 * Receives one setup outcome when a check fails before the prompt appears; otherwise it receives
 * any number of failures while the prompt is open, then a success, a cancellation or an error.
 */
package library.biometricauth

/**
 * Outcome of a biometric check started with BiometricBuilder(...).build().authenticate(callback).
 */
interface BiometricCallback {
    fun onSdkVersionNotSupported()
    fun onBiometricAuthenticationNotSupported()
    fun onBiometricAuthenticationNotAvailable()
    fun onBiometricAuthenticationPermissionNotGranted()
    fun onBiometricAuthenticationInternalError(error: String)
    fun onAuthenticationFailed()
    fun onAuthenticationCancelled()
    fun onAuthenticationSuccessful()
    fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence)
    fun onAuthenticationError(errorCode: Int, errString: CharSequence)
}
