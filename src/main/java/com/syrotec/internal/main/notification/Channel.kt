/*
 * Gives each notification channel a fixed id and a string resource for its user-visible name.
 */
package com.syrotec.internal.main.notification

import com.syrotec.R

/**
 * The id is the key the system stores the channel under, so changing it makes a new channel.
 */
internal enum class Channel(val id: String, val nameResId: Int) {
    DEFAULT(nameResId = R.string.syrotec_notification_channel_default, id = "Default"),
    MESSAGES(nameResId = R.string.syrotec_notification_channel_comments, id = "Messages"),
    LIKES(nameResId = R.string.syrotec_notification_channel_likes, id = "Likes"),
    REPLIES(nameResId = R.string.syrotec_notification_channel_replies, id = "Replies");
}
