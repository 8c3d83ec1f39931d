/*
 * Registers notification channels and chooses which channel each notification message uses.
 * createChannelIfNeeded does nothing unless isOreo() is true. When a channel with the same id
 * already exists, it also returns at once. Otherwise it creates a high-importance channel that is
 * publicly visible on the lock screen and allows bubbles from Android Q. The channel extension
 * sends likes, messages and replies to their own channels, and sends all other types to DEFAULT.
 */
package com.syrotec.internal.main.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.syrotec.internal.main.util.isOreo

internal fun createChannelIfNeeded(context: Context, channel: Channel) {
    if (isOreo()) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The early return leaves an existing channel's settings unchanged on repeated calls.
        if (notificationManager.getNotificationChannel(channel.id) != null) {
            return
        }
        val notificationChannel = NotificationChannel(
            channel.id,
            context.getString(channel.nameResId),
            NotificationManager.IMPORTANCE_HIGH
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notificationChannel.setAllowBubbles(true)
        }
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationManager.createNotificationChannel(notificationChannel)
    }
}

/**
 * The when is exhaustive over the sealed class, so a new subtype won't compile until it is mapped
 * here.
 */
internal val NotificationMessage.channel: Channel
    get() = when (this) {
        is NotificationMessage.LikeNotification -> Channel.LIKES
        is NotificationMessage.MessageNotification -> Channel.MESSAGES
        is NotificationMessage.ReplyNotification -> Channel.REPLIES
        is NotificationMessage.SystemNotification -> Channel.DEFAULT
        is NotificationMessage.TopicNotification -> Channel.DEFAULT
        is NotificationMessage.TestNotification -> Channel.DEFAULT
    }
