/*
 * Five mute flags for a profile, each false unless set from JSON or code.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProfileSettings {
    var likesMuted: Boolean = false
    var repliesMuted: Boolean = false
    var commentsMuted: Boolean = false
    var notCommentsMuted: Boolean = false
    var adminsTopicMuted: Boolean = false
}
