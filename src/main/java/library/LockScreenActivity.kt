/*
 * Shows a full-screen passcode screen and reports its outcome through callbacks held in the
 * companion object. Callers register those callbacks before starting the activity with the intent
 * from LockScreenConfiguration.Builder.build(). onCreate reads the LockScreenConfiguration extra,
 * shows a PasscodeFragment and hides the status bar. The fragment's listeners run the matching
 * callback and finish the activity. onDestroy then clears only the callbacks this instance
 * captured.
 */
package library

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import eu.ecomind.applock.R

import library.fragments.PasscodeFragment
import library.security.SecurityException

class LockScreenActivity : AppCompatActivity() {

    companion object {

        /**
         * Static, so every instance shares them. Set them before launch so openedWithCall and
         * openedWithCallOk capture them at construction.
         */
        var call: (() -> Unit)? = null
        var callOk: (() -> Unit)? = null

        fun onDefinitiveFail(callBack: () -> Unit) {
            call = callBack
        }

        fun onUnlocked(callBack: () -> Unit) {
            callOk = callBack
        }

        const val INTENT_CONFIGURATION = "configuration"
    }

    // The callbacks set when this screen was opened; ones registered later are left alone.
    private val openedWithCall = call
    private val openedWithCallOk = callOk

    /**
     * Ignoring back leaves the listener outcomes and the toolbar navigation click as the only
     * exits.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_lock_screen)
        val controller: WindowInsetsController?

        showPasscodeFragment()

        // Below API R the deprecated systemUiVisibility flag hides the status bar; from R on, the
        // insets controller does it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            actionBar?.hide()
        } else {
            controller = window.decorView.windowInsetsController
            controller?.hide(WindowInsets.Type.statusBars())
        }


        // The cast throws if the extra is missing or has another type.
        val configuration = intent.getSerializableExtra(INTENT_CONFIGURATION) as LockScreenConfiguration

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.visibility = if (configuration.enableToolbarView) View.VISIBLE else View.GONE
        toolbar.title = configuration.titleToolbar

        // Finishing from the toolbar invokes neither callback.
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Its own callbacks are cleared once the activity finishes; a recreated instance keeps
        // them, and ones registered meanwhile (callOk may open the next screen) stay.
        if (isFinishing) {
            if (call === openedWithCall) call = null
            if (callOk === openedWithCallOk) callOk = null
        }
    }

    /**
     * A missing stored code reaches the fragment as an empty string. On SecurityException only a
     * toast appears and no fragment is added.
     */
    private fun showPasscodeFragment() {
        try {
            val configuration = intent.getSerializableExtra(INTENT_CONFIGURATION) as LockScreenConfiguration

            val fragment = PasscodeFragment()
            fragment.setStoredPasscode(PreferencesSettings.getCode(this))
            fragment.setLoginListener(loginListener)
            fragment.setConfiguration(configuration)
            fragment.setCodeCreateListener(codeCreateListener)

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit()

        } catch (e: SecurityException) {
            e.printStackTrace()
            Toast.makeText(this@LockScreenActivity, "Cannot get pin code info", Toast.LENGTH_SHORT).show()
        }
    }

    private val loginListener: PasscodeFragment.OnLockScreenLoginListener = object : PasscodeFragment.OnLockScreenLoginListener {

        override fun onPasscodeLoginFailed() {
            // Reads the current companion value, which may have been replaced after launch.
            call?.invoke()
            finish()
        }

        // A fingerprint failure neither calls back nor finishes, so the passcode entry stays
        // available.
        override fun onFingerprintLoginFailed() {

        }

        override fun onFingerprintSuccessful() {
            callOk?.invoke()
            finish()
        }

        override fun onCodeInputSuccessful() {
            callOk?.invoke()
            finish()
        }
    }

    private val codeCreateListener: PasscodeFragment.OnLockScreenCodeCreateListener =
        object : PasscodeFragment.OnLockScreenCodeCreateListener {
            // encodedCode is not used here, and no callback runs after a code is created.
            override fun onCodeCreated(encodedCode: String) {
                finish()
            }
        }
}
