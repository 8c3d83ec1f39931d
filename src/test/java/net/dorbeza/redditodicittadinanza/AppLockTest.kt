/*
 * Tests the app passcode: turning it on, changing it, adding and removing fingerprint unlock and
 * turning it off in Profile, plus the lock screen shown when the app opens. Each test starts with
 * RDCApplication.authenticate reset and ends by signing out of Firebase. lockScreen takes the next
 * activity started and checks that it is LockScreenActivity before launching it with that intent.
 * enter fills the single EditText, taps Conferma and returns every text shown. lockOn stores an
 * encoded code and sets the show flag, so the app opens locked.
 */
package net.dorbeza.redditodicittadinanza

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import library.LockScreenActivity
import library.PreferencesSettings
import library.security.PasscodeHelper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The app passcode: set up in Profile, asked by LockScreenActivity when the app opens. */
class AppLockTest : AppTest() {

    /** A new process starts locked (the flag is process-wide, and an earlier test may have set it). */
    @Before
    fun lockedProcess() {
        RDCApplication.authenticate = false
    }

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /** The lock screen [from] opened (after [delayMs] of posted work). */
    private fun lockScreen(from: Activity, delayMs: Long = 0): LockScreenActivity {
        // The delay is 0 by default. A delay lets the posted work that starts the lock screen run
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMs))
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(LockScreenActivity::class.java.name, intent.component?.className)
        // setup() takes the activity through create, start and resume, and idle() then runs the
        // work it posted.
        return launch(LockScreenActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Lists the root and then each child's subtree depth-first, so the result covers every view in
     * the window.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Types [code] and confirms; returns the texts the lock screen then shows. */
    private fun LockScreenActivity.enter(code: String): List<String> {
        val all = views(window.decorView)
        // single() requires exactly one text field on the lock screen.
        all.filterIsInstance<EditText>().single().setText(code)
        all.filterIsInstance<Button>().single { it.text == "Conferma" }.performClick()
        idle()
        return shownTexts(window.decorView)
    }

    @Test
    fun passcodeIsTurnedOnChangedAndTurnedOffInProfile() {
        val activity = startApp()
        val profile = openProfile(activity)
        val binding = profile.binding

        binding.switchSecurityCode.performClick()
        // The switch stays off until the lock screen confirms the new code.
        assertFalse(binding.switchSecurityCode.isChecked)
        lockScreen(activity, 200).apply {
            // A new code is typed twice. Here 1234 followed by a mismatching 9999 restarts setup
            // with the mismatch prompt, so 1234 is then entered twice more.
            enter("1234")
            assertTrue(enter("9999").contains("I codici non coincidono, crea il codice di sblocco"))
            enter("1234")
            enter("1234")
            assertTrue(isFinishing)
        }
        assertTrue(binding.switchSecurityCode.isChecked && PH.showPasscode)
        // Fingerprint: each switch goes through the biometric prompt (USE_BIOMETRIC is granted at install).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_BIOMETRIC)
        // The fingerprint row shows once a passcode is on and the permission is granted.
        assertTrue(binding.securityFingerprint.isShown)
        binding.switchSecurityFingerprint.performClick()
        // A cancelled prompt leaves fingerprint off, both in the switch and in the stored flag.
        ShadowBiometricPrompt.cancelCurrentSession()
        idle()
        assertFalse(binding.switchSecurityFingerprint.isChecked || PH.showFingerprintForPasscode)
        binding.switchSecurityFingerprint.performClick()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertTrue(binding.switchSecurityFingerprint.isChecked && PH.showFingerprintForPasscode)
        // Turning fingerprint off also goes through the prompt, and a successful prompt clears it.
        binding.switchSecurityFingerprint.performClick()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertFalse(binding.switchSecurityFingerprint.isChecked || PH.showFingerprintForPasscode)

        // Change: the current code first, then a new one.
        binding.containerSecurityCode.performClick()
        lockScreen(activity, 200).apply {
            // A change checks the current code first. A wrong code shows the error and keeps the
            // screen waiting.
            assertTrue(enter("0000").contains("Codice errato, riprova"))
            enter("1234")
        }
        // After the current code is entered, the passcode counts as off until the next lock screen
        // sets a new one.
        assertFalse(PH.showPasscode)
        lockScreen(activity, 200).apply {
            enter("5678")
            enter("5678")
        }
        assertTrue(binding.switchSecurityCode.isChecked && PH.showPasscode)

        binding.switchSecurityCode.performClick()
        // Turning the passcode off asks for the current code once.
        lockScreen(activity, 200).enter("5678")
        assertFalse(binding.switchSecurityCode.isChecked || PH.showPasscode)
        // Turning it off also removes the encryption key, and a reopened profile shows the
        // inactive subtitle.
        assertFalse(PasscodeHelper.getInstance().isPasscodeEncryptionKeyExist())
        assertEquals("Non attivo", openProfile(activity).binding.securityCodeSubtitle.text.toString())
    }

    private fun lockOn(code: String) {
        // Writes the encoded code straight into preferences and skips the setup screen.
        PreferencesSettings.saveToPref(RuntimeEnvironment.getApplication(), PasscodeHelper.getInstance().encodeCode(code))
        PH.showPasscode = true
    }

    @Test
    fun openingTheAppAsksForThePasscodeAndTheRightOneUnlocks() {
        lockOn("1234")
        val lock = lockScreen(startApp())
        // After one miss, 4 tries remain, so 5 tries are allowed in all, matching the five misses
        // in the last test.
        assertTrue(lock.enter("1111").contains("Codice errato, tentativi rimasti: 4"))
        assertFalse(RDCApplication.authenticate)
        lock.enter("1234")
        assertTrue(RDCApplication.authenticate && lock.isFinishing)
    }

    @Test
    fun aLockScreenRecreatedByRotationStillUnlocks() {
        lockOn("1234")
        val from = startApp()
        idle()
        // Launched by hand so the controller can recreate it, as a rotation would.
        val lock = launch(LockScreenActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        idle()
        lock.recreate()
        idle()
        // After recreate, get() returns the new instance, and the code is entered on it.
        lock.get().enter("1234")
        assertTrue(RDCApplication.authenticate)
    }

    @Test
    fun profileLogoutTurnsThePasscodeOff() {
        lockOn("1234")
        val activity = startApp()
        lockScreen(activity).enter("1234")
        val profile = openProfile(activity)
        assertEquals("Attivo", profile.binding.securityCodeSubtitle.text.toString())
        profile.binding.logoutBtn.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(PH.showPasscode || PasscodeHelper.getInstance().isPasscodeEncryptionKeyExist())
    }

    @Test
    fun theLastWrongPasscodeLogsOut() {
        lockOn("1234")
        // A stored username and a Firebase sign-in are set up so the test can check that the
        // logout clears both.
        PH.spidUsername = "mario@spid.example"
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        val lock = lockScreen(startApp())
        // Five wrong codes use up every try, and the fifth one logs out.
        repeat(5) { lock.enter("0000") }
        assertTrue(lock.isFinishing)
        // The logout clears the unlock flag, the passcode flag and key, the stored username and
        // the Firebase user.
        assertFalse(RDCApplication.authenticate || PH.showPasscode)
        assertNull(PH.spidUsername)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertFalse(PasscodeHelper.getInstance().isPasscodeEncryptionKeyExist())
    }
}
