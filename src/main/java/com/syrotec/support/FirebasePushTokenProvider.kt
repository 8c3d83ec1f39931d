/*
 * Contract for supplying a push token, which may be null when none is available.
 */
package com.syrotec.support

interface FirebasePushTokenProvider {
    fun getToken() : String?
}
