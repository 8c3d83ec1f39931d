/*
 * Builds the lock screen's code-entry view in code and drives it from the LockScreenConfiguration
 * kept in the arguments. Confirm sends the typed text to onCodeEntered, which rejects a wrong
 * length. Otherwise it runs the two-step creation, where the first entry is kept in firstCode and
 * the second is compared with it, or it compares the code with storedPasscode through
 * PasscodeHelper. Results go to the listeners set by the host. The host must call setConfiguration
 * before the view is created, since every read of configuration needs the arguments. It must also
 * call setStoredPasscode before a check, because the empty default never matches.
 */
package library.fragments

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import library.LockScreenConfiguration
import library.LockScreenMode
import library.PreferencesSettings
import library.biometricauth.BiometricBuilder
import library.biometricauth.BiometricCallback
import library.security.PasscodeHelper
import library.security.SecurityException

/**
 * The lock screen's code entry. In MODE_CREATE the code is typed twice and stored encoded; in the
 * other modes it is checked against the stored code, with optional fingerprint unlock and a limit
 * on wrong attempts (kept across sessions when globalRemainingAttempts is set).
 */
class PasscodeFragment : Fragment() {

    /**
     * onPasscodeLoginFailed comes only once the retry limit is used up, while
     * onFingerprintLoginFailed comes on every rejected or errored fingerprint attempt but not on
     * cancel.
     */
    interface OnLockScreenLoginListener {
        fun onPasscodeLoginFailed()
        fun onFingerprintLoginFailed()
        fun onFingerprintSuccessful()
        fun onCodeInputSuccessful()
    }

    /**
     * Receives the same salted hash that createCode has just saved, so the host can keep it and
     * pass it back through setStoredPasscode.
     */
    interface OnLockScreenCodeCreateListener {
        fun onCodeCreated(encodedCode: String)
    }

    private var storedPasscode: String = ""
    private var loginListener: OnLockScreenLoginListener? = null
    private var codeCreateListener: OnLockScreenCodeCreateListener? = null
    // Kept in the arguments, which a fragment restored after rotation or process death still has.
    private val configuration get() = requireArguments().getSerializable(ARG_CONFIGURATION) as LockScreenConfiguration

    /**
     * Holds the first entry in create mode. Null means the next full-length code is the first
     * entry, and a mismatch on the second entry sets it back to null.
     */
    private var firstCode: String? = null
    /**
     * Attempts left when globalRemainingAttempts is off. -1 means not started, which
     * remainingAttempts turns into retriesOnError. As a plain field it starts again at -1 whenever
     * the fragment is recreated.
     */
    private var localRemainingAttempts = -1

    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var input: EditText

    fun setStoredPasscode(passcode: String) {
        storedPasscode = passcode
    }

    fun setLoginListener(listener: OnLockScreenLoginListener) {
        loginListener = listener
    }

    fun setCodeCreateListener(listener: OnLockScreenCodeCreateListener) {
        codeCreateListener = listener
    }

    /**
     * Replaces the whole arguments bundle with one holding only the configuration. It has to run
     * before the fragment is added, since Fragment.setArguments throws once its state is saved.
     */
    fun setConfiguration(configuration: LockScreenConfiguration) {
        arguments = Bundle().apply { putSerializable(ARG_CONFIGURATION, configuration) }
    }

    private val isCreateMode get() = configuration.mode == LockScreenMode.MODE_CREATE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 24 dp to pixels; at density 2.0 this gives 48 px, and toInt truncates any
        // fraction.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        // A logo resource id of 0 means no logo, so nothing is added even when hideLogo is false.
        if (!configuration.hideLogo && configuration.logoDrawableResId != 0) {
            root.addView(ImageView(context).apply { setImageResource(configuration.logoDrawableResId) })
        }
        title = TextView(context).apply {
            textSize = 20f
            gravity = Gravity.CENTER
            text = configuration.customTitle
                ?: if (isCreateMode) "Crea il codice di sblocco" else "Inserisci il codice di sblocco"
        }
        subtitle = TextView(context).apply {
            gravity = Gravity.CENTER
            text = configuration.customSubTitle ?: ""
        }
        input = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // The length filter stops typing and pasting past codeLength, so only codes that are
            // too short reach the length check in onCodeEntered.
            filters = arrayOf(InputFilter.LengthFilter(configuration.codeLength))
            gravity = Gravity.CENTER
            hint = "•".repeat(configuration.codeLength)
        }
        val confirm = Button(context).apply {
            text = "Conferma"
            setOnClickListener { onCodeEntered(input.text.toString()) }
        }
        root.addView(title)
        root.addView(subtitle)
        root.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(confirm)
        // The fingerprint button appears only outside create mode, and only when the configuration
        // enables fingerprint.
        if (isFingerprintUsable()) {
            root.addView(Button(context).apply {
                text = "Usa l'impronta digitale"
                setOnClickListener { showFingerprint() }
            })
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null savedInstanceState limits the automatic prompt to the first creation, so rotating
        // the screen does not show it again.
        if (isFingerprintUsable() && configuration.isAutoShowFingerprint && savedInstanceState == null) {
            showFingerprint()
        }
    }

    private fun isFingerprintUsable() = !isCreateMode && configuration.isFingerprintEnabled

    private fun onCodeEntered(code: String) {
        // With codeLength 4, entering 123 shows the length message and keeps the text. Only a
        // full-length code clears the field before it is used.
        if (code.length != configuration.codeLength) {
            subtitle.text = "Il codice deve avere ${configuration.codeLength} cifre"
            return
        }
        input.text.clear()
        // PasscodeHelper wraps key or hashing failures in SecurityException. By then the field is
        // already cleared, and in create mode firstCode keeps whatever value it had reached.
        try {
            if (isCreateMode) createCode(code) else checkCode(code)
        } catch (e: SecurityException) {
            subtitle.text = "Errore del codice di sblocco, riprova"
        }
    }

    private fun createCode(code: String) {
        val first = firstCode
        when {
            first == null -> {
                firstCode = code
                title.text = "Conferma il codice di sblocco"
            }
            // Both entries match: the hash is saved, the shared attempt counter is reset to -1
            // (unset), and both listeners are told.
            first == code -> {
                val encoded = PasscodeHelper.getInstance().encodeCode(code)
                PreferencesSettings.saveToPref(requireContext(), encoded)
                PreferencesSettings.setRemainingAttempts(requireContext(), -1)
                codeCreateListener?.onCodeCreated(encoded)
                // The new code counts as entered, so whoever asked for it learns it is set.
                loginListener?.onCodeInputSuccessful()
            }
            else -> {
                firstCode = null
                title.text = "I codici non coincidono, crea il codice di sblocco"
            }
        }
    }

    private fun checkCode(code: String) {
        // A right code resets the shared counter to -1 even when globalRemainingAttempts is off,
        // so a later global count starts again from retriesOnError.
        if (PasscodeHelper.getInstance().checkCode(code, storedPasscode)) {
            PreferencesSettings.setRemainingAttempts(requireContext(), -1)
            loginListener?.onCodeInputSuccessful()
            return
        }
        // Without a retry limit, a wrong code only shows a message and the number of attempts is
        // unlimited.
        if (!configuration.isRetryOnErrorEnabled) {
            subtitle.text = "Codice errato, riprova"
            return
        }
        // With retriesOnError 3, the first wrong code reads -1 as 3 and leaves 2, and the next
        // leaves 1. The third reaches 0, resets the count to -1 and reports onPasscodeLoginFailed,
        // so the next round starts from 3 again. With retriesOnError 0, the first wrong code gives
        // -1 and fails at once.
        val remaining = remainingAttempts() - 1
        saveRemainingAttempts(remaining)
        if (remaining <= 0) {
            saveRemainingAttempts(-1)
            loginListener?.onPasscodeLoginFailed()
        } else {
            subtitle.text = "Codice errato, tentativi rimasti: $remaining"
        }
    }

    private fun remainingAttempts(): Int {
        val stored = if (configuration.globalRemainingAttempts) {
            PreferencesSettings.getRemainingAttempts(requireContext())
        } else {
            localRemainingAttempts
        }
        // Any negative stored value, not only -1, counts as unset and yields retriesOnError.
        return if (stored < 0) configuration.retriesOnError else stored
    }

    /**
     * Writes to the same store that remainingAttempts reads, chosen by the same
     * globalRemainingAttempts flag.
     */
    private fun saveRemainingAttempts(remaining: Int) {
        if (configuration.globalRemainingAttempts) {
            PreferencesSettings.setRemainingAttempts(requireContext(), remaining)
        } else {
            localRemainingAttempts = remaining
        }
    }

    /**
     * Each call builds a new BiometricBuilder on this fragment, whose default texts are replaced
     * by the configuration's biometric texts.
     */
    private fun showFingerprint() {
        BiometricBuilder(this)
            .setTitle(configuration.biometricTitle)
            .setSubtitle(configuration.biometricSubtitle)
            .setDescription(configuration.biometricDescription)
            .setNegativeButtonText(configuration.biometricNegativeButtonText)
            .build()
            .authenticate(object : BiometricCallback {
                // Every setup failure only shows a message in the subtitle, so code entry stays
                // usable.
                override fun onSdkVersionNotSupported() = fingerprintUnavailable()
                override fun onBiometricAuthenticationNotSupported() = fingerprintUnavailable()
                override fun onBiometricAuthenticationNotAvailable() = fingerprintUnavailable()
                override fun onBiometricAuthenticationPermissionNotGranted() = fingerprintUnavailable()
                override fun onBiometricAuthenticationInternalError(error: String) = fingerprintUnavailable()
                override fun onAuthenticationFailed() {
                    loginListener?.onFingerprintLoginFailed()
                }
                // Cancelling the prompt is ignored and does not count as a failed login.
                override fun onAuthenticationCancelled() {}
                override fun onAuthenticationSuccessful() {
                    loginListener?.onFingerprintSuccessful()
                }
                override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                    subtitle.text = helpString
                }
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    loginListener?.onFingerprintLoginFailed()
                }
            })
    }

    private fun fingerprintUnavailable() {
        subtitle.text = "Impronta digitale non disponibile, inserisci il codice"
    }

    private companion object {
        const val ARG_CONFIGURATION = "configuration"
    }
}
