/*
 * Token provider whose token is never assigned, so getToken always returns null.
 */
package com.syrotec.support

internal class PushTokenStub : FirebasePushTokenProvider {
    private var token: String? = null

    override fun getToken(): String? = token

}
