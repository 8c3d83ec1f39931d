/*
 * Registered as the lock screen's definitive-fail hook. It clears PH preferences, signs out of
 * Firebase, removes and flushes WebView cookies, then turns off and deletes the passcode.
 */
package net.dorbeza.redditodicittadinanza.utils

import android.webkit.CookieManager

import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import library.security.PasscodeHelper

import net.dorbeza.redditodicittadinanza.PH

object LogoutAction : () -> Unit {
    override fun invoke() {
        PH.cleanPrefs()
        Firebase.auth.signOut()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        PH.showPasscode = false
        PasscodeHelper.getInstance().delete()
    }
}
