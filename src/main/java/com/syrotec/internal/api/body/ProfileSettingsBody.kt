/*
 * Five nullable mute flags, each defaulting to null, so a body can be built with any subset of
 * them set.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProfileSettingsBody(
    val commentsMuted: Boolean? = null,
    val notCommentsMuted: Boolean? = null,
    val adminsTopicMuted: Boolean? = null,
    val likesMuted: Boolean? = null,
    val repliesMuted: Boolean? = null
)
