/*
 * Holds one user's identity, numeric role and notification mute flags as an immutable value.
 */
package com.syrotec.internal.domain.model

data class Profile(
    val id: Long,
    val userName: String,
    val avatarUrl: String?,

    val role: Int,

    val settingLikesMuted: Boolean,
    val settingRepliesMuted: Boolean,
    val settingCommentsMuted: Boolean,
    val settingNotCommentsMuted: Boolean,
    val settingAdminsTopicMuted: Boolean
) {
    /**
     * Computed at construction, so it is true only when role is 0.
     */
    val isCommonUser: Boolean = role == 0
}
