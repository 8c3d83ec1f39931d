/*
 * Supplies the user name and id, null by default, and accepts a user id once received.
 */
package com.syrotec.support

interface ProfileConfig {
    fun getUserName(): String? = null

    fun getUserId(): Int? = null

    fun onUserIdReceived(userId: Int)
}
