// Stand-in for Firebase's RemoteMessage (Firebase is not served here): a push message with its
// data map, sender and optional notification part.
package com.google.firebase.messaging

class RemoteMessage internal constructor(
    val data: Map<String, String>,
    val from: String?,
    val messageId: String?,
    val notification: Notification?,
) {
    class Notification(val title: String?, val body: String?)

    class Builder(private val to: String) {
        private val data = LinkedHashMap<String, String>()
        private var messageId: String? = null
        private var notification: Notification? = null

        fun addData(key: String, value: String?): Builder = apply { if (value == null) data.remove(key) else data[key] = value }

        fun setData(data: Map<String, String>): Builder = apply { this.data.clear(); this.data.putAll(data) }

        fun setMessageId(messageId: String): Builder = apply { this.messageId = messageId }

        fun setNotification(title: String?, body: String?): Builder = apply { notification = Notification(title, body) }

        /**
         * The Builder's recipient becomes `from` here; FCM stores it as `to`, so getFrom() of a
         * built message is null.
         */
        fun build(): RemoteMessage = RemoteMessage(LinkedHashMap(data), to, messageId, notification)
    }
}
