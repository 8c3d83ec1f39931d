/*
 * Returns the name and id fixed at construction and ignores ids reported later through
 * onUserIdReceived.
 */
package com.syrotec.support

/**
 * Simple [ProfileConfig] implementation.
 */
class SimpleProfileConfig(
    private val userName: String? = null,
    private val userId: Int? = null
) : ProfileConfig {
    override fun getUserName() = userName

    override fun getUserId() = userId

    override fun onUserIdReceived(userId: Int) {}
}
