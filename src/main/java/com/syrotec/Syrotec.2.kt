package com.syrotec

import android.content.Context
import com.syrotec.internal.main.notification.NotificationMessage
import com.syrotec.internal.main.notification.NotificationType
import com.syrotec.internal.main.notification.showNotification
import com.google.firebase.messaging.RemoteMessage

/**
 * Returns null when the type is unknown or a required id is absent; a missing title or body
 * becomes an empty string.
 */
private fun RemoteMessage.parseNotificationMessage(): NotificationMessage? {
    val title = data["title"].orEmpty()
    val body = data["body"].orEmpty()
    // toLong() throws NumberFormatException on a non-numeric value; only an absent key gives null.
    val topicId = data["topicId"]?.toLong()
    val messageId = data["messageId"]?.toLong()
    val replyId = data["replyId"]?.toLong()
    val type = NotificationType.fromValue(data["type"])
    return when (type) {
        NotificationType.SYSTEM -> NotificationMessage.SystemNotification(title = title, message = body)
        NotificationType.TEST -> NotificationMessage.TestNotification(title = title, message = body)
        NotificationType.TOPIC -> topicId?.let {
            NotificationMessage.TopicNotification(title = title, message = body, topicId = it)
        }

        NotificationType.MESSAGE -> topicId?.let {
            messageId?.let {
                NotificationMessage.MessageNotification(
                    title = title,
                    message = body,
                    topicId = topicId,
                    messageId = messageId
                )
            }
        }

        NotificationType.LIKE -> topicId?.let {
            messageId?.let {
                NotificationMessage.LikeNotification(
                    title = title,
                    message = body,
                    topicId = topicId,
                    messageId = messageId
                )
            }
        }

        // A reply needs all three ids; if any is missing, no notification is shown.
        NotificationType.REPLY -> topicId?.let {
            messageId?.let {
                replyId?.let {
                    NotificationMessage.ReplyNotification(
                        title = title,
                        message = body,
                        topicId = topicId,
                        messageId = messageId,
                        replyId = replyId
                    )
                }
            }
        }

        else -> null
    }
}

public fun Syrotec.Companion.onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
    // Messages without this exact identifier are ignored without being parsed.
    if (remoteMessage.data["identifier"] != "a-mates") return
    remoteMessage.parseNotificationMessage()?.let { context.showNotification(it) }
}
