package library.security

import android.content.Context
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Owns the passcode key: a random salt kept in private preferences. A code is stored only as
 * the salted SHA-256 of its digits, so deleting the key makes any stored code unusable and the
 * lock screen asks to create a new one. init must run (from the Application) before getInstance.
 */
class PasscodeHelper private constructor(private val context: Context) {

    private val prefs get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isPasscodeEncryptionKeyExist(): Boolean = prefs.contains(KEY)

    /** Creates the key if missing and returns the encoded form of [code]. */
    @Throws(SecurityException::class)
    fun encodeCode(code: String): String {
        if (!isPasscodeEncryptionKeyExist()) {
            val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
            prefs.edit().putString(KEY, Base64.encodeToString(salt, Base64.NO_WRAP)).commit()
        }
        return hash(code)
    }

    /** True when [code] matches [encodedCode] under the current key. */
    @Throws(SecurityException::class)
    fun checkCode(code: String, encodedCode: String): Boolean =
        isPasscodeEncryptionKeyExist() && encodedCode.isNotEmpty() &&
            MessageDigest.isEqual(hash(code).toByteArray(), encodedCode.toByteArray())

    fun delete() {
        prefs.edit().remove(KEY).commit()
    }

    private fun hash(code: String): String {
        try {
            val salt = Base64.decode(prefs.getString(KEY, "") ?: "", Base64.NO_WRAP)
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(salt)
            return Base64.encodeToString(digest.digest(code.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            throw SecurityException("Cannot encode the passcode", e)
        }
    }

    companion object {
        // The app's own preferences, so that clearing them (the logout) also deletes the key
        private const val PREFS_NAME = "rdc_preferences"
        private const val KEY = "key"

        private lateinit var helper: PasscodeHelper

        fun init(context: Context) {
            helper = PasscodeHelper(context.applicationContext)
        }

        fun getInstance(): PasscodeHelper = helper
    }
}
