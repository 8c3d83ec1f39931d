/*
 * Models each kind of notification as a sealed hierarchy of six data classes, each carrying a
 * title and body. Topic, message, like and reply variants add ids that point to the content, going
 * down from topic to message to reply. System and test variants carry only text.
 */
package com.syrotec.internal.main.notification

internal sealed class NotificationMessage(
    open val title: String,
    open val body: String
) {

    data class TopicNotification(
        override val title: String,
        override val body: String,
        val topicId: Long
    ) : NotificationMessage(title, body)

    data class MessageNotification(
        override val title: String,
        override val body: String,
        val topicId: Long,
        val messageId: Long
    ) : NotificationMessage(title, body)

    data class LikeNotification(
        override val title: String,
        override val body: String,
        val topicId: Long,
        val messageId: Long
    ) : NotificationMessage(title, body)

    /**
     * Holds all three ids, so the reply can be found within its message and topic.
     */
    data class ReplyNotification(
        override val title: String,
        override val body: String,
        val topicId: Long,
        val messageId: Long,
        val replyId: Long
    ) : NotificationMessage(title, body)

    data class SystemNotification(
        override val title: String,
        override val body: String
    ) : NotificationMessage(title, body)

    data class TestNotification(
        override val title: String,
        override val body: String
    ) : NotificationMessage(title, body)
}
