/*
 * Gives the support library the push token kept in PH, which may be null.
 */
package net.dorbeza.redditodicittadinanza

import com.syrotec.support.FirebasePushTokenProvider

class YourAppPushTokenProvider : FirebasePushTokenProvider {

    override fun getToken(): String? {
        return PH.pushToken
    }
}
