/*
 * Holds a user's identity and role; role zero marks a common user.
 */
package com.syrotec.internal.domain.model

data class User(
    val id: Long = 0,
    val role: Int = 0,
    val userName: String = "",
    val avatarUrl: String? = null,
    val reported: Boolean
) {
    val isCommonUser: Boolean = role == 0
}
