/*
 * Builds the profile and settings screen: it shows the SPID identity, and it handles logout, theme
 * choice, the unlock passcode and the fingerprint option. onViewCreated reads the current values
 * from PH and the passcode key, fills the views, and wires click handlers that write back to PH.
 * Passcode changes go through checkCode/createCode, which register a LockScreenActivity.onUnlocked
 * callback before launching the lock screen, so the switch and PH change only after the lock
 * screen unlocks. Theme and logout changes end by recreating the activity so the whole UI is
 * rebuilt from the new stored state.
 */
package net.dorbeza.redditodicittadinanza

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.webkit.CookieManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import library.LockScreenActivity
import library.LockScreenConfiguration
import library.LockScreenMode
import library.biometricauth.BiometricBuilder
import library.biometricauth.BiometricCallback
import library.security.PasscodeHelper
import net.dorbeza.redditodicittadinanza.databinding.FProfileBinding
import net.dorbeza.redditodicittadinanza.model.Theme
import net.dorbeza.redditodicittadinanza.spid.askForCredentialsEdit
import net.dorbeza.redditodicittadinanza.utils.runOnUiThread
import net.dorbeza.redditodicittadinanza.utils.showDialog
import java.lang.ref.WeakReference

class ProfileFragment : Fragment() {

    /**
     * The binding is tied to this fragment's view; onViewCreated copies it into a local so the
     * click lambdas capture that one instance.
     */
    val binding by FragmentViewBindingDelegate(FProfileBinding::class.java, this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is passed as lifecycle owner, so this callback is active only while the
        // fragment is started. Back goes to homeFragment and pops everything above it without
        // removing it, so Back never returns to whatever screen preceded the profile.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigate(
                        R.id.homeFragment,
                        null,
                        NavOptions.Builder().setPopUpTo(R.id.homeFragment, false).build()
                    )
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated manually, and the binding delegate binds to this returned view.
        return inflater.inflate(R.layout.f_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preferences = PH
        val spid = preferences.spidInfo
        val binding = this.binding
        // A null or empty name hides the field; the text is still assigned below either way.
        binding.fullName?.isVisible = spid.name?.isNotEmpty() == true
        binding.fullName.text = "${spid.name} ${spid.familyName}"
        // After the credential edit, the label is refreshed from PH.spidUsername; if that is null,
        // the previous text stays.
        binding.spidContainer.setOnClickListener {
            askForCredentialsEdit(requireContext()) {
                preferences.spidUsername?.let {
                    binding.spid.text = it
                }
            }
        }
        binding.spidContainer.isVisible = true
        preferences.spidUsername?.let {
            binding.spid.text = it
        }
        binding.logoutBtn?.isVisible = true
        binding.logoutBtn?.setOnClickListener {
            // Order matters: stored values are cleared and Firebase signs out first, then
            // navigation pops, WebView cookies are removed and flushed to storage, and finally
            // recreate() rebuilds the activity from the emptied state.
            showDialog(
                requireContext(),
                "Questo eliminerà dal dispositivo tutti i dati dell'app e qualsiasi account collegato"
            ) {
                PH.cleanPrefs()
                Firebase.auth.signOut()
                findNavController().popBackStack()
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
                requireActivity().recreate()
            }
        }
        binding.selectTheme.setOnClickListener {
            // This is the member overload with no arguments (theme picker), not the imported
            // showDialog used for logout.
            showDialog()
        }
        // The `when` covers every Theme value, and DEVICE reuses the light icon with its own
        // label.
        when (preferences.theme) {
            Theme.LIGHT ->
            {
                binding.iconTheme.setImageResource(R.drawable.ic_settings_theme_light)
                binding.typeThemeTextview.text = "Chiaro"
            }
            Theme.DARK ->
            {
                binding.iconTheme.setImageResource(R.drawable.ic_settings_theme_dark)
                binding.typeThemeTextview.text = "Scuro"
            }
            Theme.DEVICE ->
            {
                binding.iconTheme.setImageResource(R.drawable.ic_settings_theme_light)
                binding.typeThemeTextview.text = "Di sistema"
            }
        }
        // Switch state comes from whether the passcode encryption key exists, not from
        // PH.showPasscode.
        binding.switchSecurityCode.isChecked = PasscodeHelper.getInstance().isPasscodeEncryptionKeyExist()
        binding.securityCodeSubtitle.text = if(PasscodeHelper.getInstance().isPasscodeEncryptionKeyExist())
            getString(R.string.settings_security_code_enabled)
        else
            getString(R.string.settings_security_code_disabled)

        // Change-code flow: the existing code is verified, then the passcode is deleted and the
        // flag cleared, then a new code is requested. If creation is not completed, the passcode
        // stays deleted and the switch stays off.
        binding.containerSecurityCode.setOnClickListener {
            checkCode {
                context?.runOnUiThread {
                    binding.switchSecurityCode.isChecked = false
                    binding.securityFingerprint.isVisible = false
                    PasscodeHelper.getInstance().delete()
                    PH.showPasscode = false
                }
                createCode {
                    context?.runOnUiThread {
                        binding.switchSecurityCode.isChecked = true
                        binding.securityFingerprint.isVisible = isBiometricAvailable()
                        PH.showPasscode = true
                    }
                }
            }
        }

        // Android flips isChecked before the click listener runs, so this reads the requested
        // state. It is reverted at once and set only from the unlock callback; for example, off →
        // tap → true → reset to false → createCode → true on success.
        binding.switchSecurityCode.setOnClickListener {
            if (binding.switchSecurityCode.isChecked) {
                binding.switchSecurityCode.isChecked = false
                createCode {
                    context?.runOnUiThread {
                        binding.switchSecurityCode.isChecked = true
                        binding.securityFingerprint.isVisible = isBiometricAvailable()
                        PH.showPasscode = true
                    }
                }
            } else {
                binding.switchSecurityCode.isChecked = true
                checkCode {
                    context?.runOnUiThread {
                        binding.securityFingerprint.isVisible = false
                        binding.switchSecurityCode.isChecked = false
                        PasscodeHelper.getInstance().delete()
                        PH.showPasscode = false
                    }
                }
            }
        }

        // The fingerprint row appears only when strong biometrics can authenticate and the
        // passcode is on.
        binding.securityFingerprint.isVisible = isBiometricAvailable() && preferences.showPasscode
        binding.switchSecurityFingerprint.isChecked = preferences.showFingerprintForPasscode
        binding.switchSecurityFingerprint.setOnClickListener {
            // The switch has already toggled, so isEnabling holds the state from before the tap;
            // tapping while off gives isEnabling = false.
            val isEnabling = !binding.switchSecurityFingerprint.isChecked
            BiometricBuilder(requireParentFragment()).build().authenticate(object : BiometricCallback {
                // This callback and every callback below except onAuthenticationSuccessful write
                // isEnabling back, restoring the pre-tap value, so the stored setting changes only
                // after a successful authentication.
                override fun onSdkVersionNotSupported() {
                    // If the weak reference has been cleared, neither PH nor the switch is
                    // updated.
                    weak.get()?.runOnUiThread {
                        PH.showFingerprintForPasscode = isEnabling
                        binding.switchSecurityFingerprint.isChecked = isEnabling
                    }
                }

                override fun onBiometricAuthenticationNotSupported() {
                    weak.get()?.runOnUiThread {
                        PH.showFingerprintForPasscode = isEnabling
                        binding.switchSecurityFingerprint.isChecked = isEnabling
                    }
                }

                override fun onBiometricAuthenticationNotAvailable() {
                    weak.get()?.runOnUiThread {
                        PH.showFingerprintForPasscode = isEnabling
                        binding.switchSecurityFingerprint.isChecked = isEnabling
                    }
                }

                override fun onBiometricAuthenticationPermissionNotGranted() {
                    weak.get()?.runOnUiThread {
                        PH.showFingerprintForPasscode = isEnabling
                        binding.switchSecurityFingerprint.isChecked = isEnabling
                    }
                }

                override fun onBiometricAuthenticationInternalError(error: String) {
                    weak.get()?.runOnUiThread {
                        PH.showFingerprintForPasscode = isEnabling
                        binding.switchSecurityFingerprint.isChecked = isEnabling
                    }
                }

                override fun onAuthenticationFailed() {
                    weak.get()?.runOnUiThread {
                        PH.showFingerprintForPasscode = isEnabling
                        binding.switchSecurityFingerprint.isChecked = isEnabling
                    }
                }

                override fun onAuthenticationCancelled() {
                    weak.get()?.runOnUiThread {
                        PH.showFingerprintForPasscode = isEnabling
                        binding.switchSecurityFingerprint.isChecked = isEnabling
                    }
                }

                // Success keeps the tap: with isEnabling false (switch was off), PH and the switch
                // both become true.
                override fun onAuthenticationSuccessful() {
                    weak.get()?.runOnUiThread {
                        PH.showFingerprintForPasscode = !isEnabling
                        binding.switchSecurityFingerprint.isChecked = !isEnabling
                    }
                }

                override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                    weak.get()?.runOnUiThread {
                        PH.showFingerprintForPasscode = isEnabling
                        binding.switchSecurityFingerprint.isChecked = isEnabling
                    }
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    weak.get()?.runOnUiThread {
                        PH.showFingerprintForPasscode = isEnabling
                        binding.switchSecurityFingerprint.isChecked = isEnabling
                    }
                }

                // This captures the activity at the time of the tap without keeping it alive for
                // the duration of the biometric prompt.
                val weak = WeakReference(activity)
            })
        }
    }

    /**
     * The onUnlocked callback is registered before the lock screen starts so it is in place when
     * unlocking happens; nothing here calls it on cancel. MODE_AUTH checks an existing code, and
     * fingerprint unlock is offered only if PH.showFingerprintForPasscode is set.
     */
    fun checkCode(callback: () -> Unit) {
        LockScreenActivity.onUnlocked {
            callback()
        }
        val intent = LockScreenConfiguration.Builder(requireContext())
            .setLogo(R.drawable.ic_logo_new_2)
            .setAutoShowFingerprint(true)
            .setMode(LockScreenMode.MODE_AUTH)
            .setCustomTitle("Inserisci il codice di sblocco per confermare")
            .setCustomSubtitle("Per disabilitare il codice di sblocco è necessaria l’autenticazione")
            .setFingerprintEnabled(PH.showFingerprintForPasscode)
            .disableRetriesOnError()
            .setGlobalRemainingAttempts(true)
            .enableToolbar(true)
            .build()
        // The launch is posted 200 ms later on the calling thread's looper; the isAdded check
        // avoids starting an activity from a fragment that detached meanwhile, where startActivity
        // would throw.
        Handler().postDelayed({
            if (isAdded) startActivity(intent)
        }, 200)
    }

    /**
     * Works like checkCode, but MODE_CREATE asks for a new code and the default title and subtitle
     * are used.
     */
    fun createCode(callback: () -> Unit) {
        LockScreenActivity.onUnlocked {
            callback()
        }
        val intent = LockScreenConfiguration.Builder(requireContext())
            .setLogo(R.drawable.ic_logo_new_2)
            .setAutoShowFingerprint(true)
            .setMode(LockScreenMode.MODE_CREATE)
            .setFingerprintEnabled(PH.showFingerprintForPasscode)
            .disableRetriesOnError()
            .setGlobalRemainingAttempts(true)
            .enableToolbar(true)
            .build()
        // Same delayed, attachment-guarded launch as in checkCode.
        Handler().postDelayed({
            if (isAdded) startActivity(intent)
        }, 200)
    }

    fun showDialog() {
        // The index preselects the current theme; its 0/1/2 order must match both the items array
        // and the `which` mapping below.
        val index = when (PH.theme) {
            Theme.LIGHT -> 0
            Theme.DARK -> 1
            Theme.DEVICE -> 2
        }
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_MaterialComponents)
        builder.setTitle("Tema Applicazione")
        val items = arrayOf("Chiaro", "Scuro", "Dispositivo")

        // A selection applies immediately: it sets the night mode, stores the theme and recreates
        // the activity, without waiting for OK.
        builder.setSingleChoiceItems(items, index) { _, which ->
            when(which){
                0->{
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    PH.theme = Theme.LIGHT
                    requireActivity().recreate()
                }
                1->{
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    PH.theme = Theme.DARK
                    requireActivity().recreate()
                }
                2->{
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    PH.theme = Theme.DEVICE
                    requireActivity().recreate()
                }
            }
        }

        // OK has an empty handler and only dismisses the dialog, since the choice was already
        // applied.
        builder.setPositiveButton(getString(android.R.string.ok)) { _, _ -> }
        val dialog = builder.create()

        dialog.show()
    }
    fun isBiometricAvailable(): Boolean {
        // Only BIOMETRIC_SUCCESS for strong authenticators counts; weak-only hardware, no
        // enrolment or no hardware all return false.
        return BiometricManager.from(requireContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    }
}
