/*
 * Shows a NotificationMessage as a system notification. showNotification defers the work through
 * mainHandler, then postNotification makes sure the channel exists and builds the notification
 * from StyleConfig values fetched from the ServiceLocator. It attaches a PendingIntent that opens
 * SyrotecActivity. For most subtypes that intent carries a deep link made from the message's ids
 * plus an analytics event string. The message's hashCode is both the notification id and the
 * PendingIntent request code, so messages with equal hashCodes replace each other's notification.
 */
package com.syrotec.internal.main.notification

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.syrotec.SyrotecActivity
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.main.analytics.NotificationEvent
import com.syrotec.internal.main.util.isMarshmallow
import com.syrotec.internal.main.util.mainHandler
import com.syrotec.internal.main.util.deeplink.generateDeepLink
import com.syrotec.support.StyleConfig

/**
 * Returns right away; building and posting happen later, in the Runnable posted to mainHandler.
 */
internal fun showNotification(context: Context, notification: NotificationMessage) {
    mainHandler.post {
        postNotification(notification, context)
    }
}

private fun postNotification(notification: NotificationMessage, context: Context) {
    log("syrotec-notifications", "showNotification $notification")
    val channel = notification.channel
    // The channel is set up before the builder uses channel.id, so the notification points at a
    // registered channel.
    createChannelIfNeeded(context, channel)

    val styleConfig = ServiceLocator.get<StyleConfig>(TypeQualifier(StyleConfig::class))
    val builder = NotificationCompat.Builder(context, channel.id)
        .setSmallIcon(styleConfig.getNotificationIcon())
        .setContentTitle(notification.title)
        .setContentText(notification.body)
        .setPriority(styleConfig.getNotificationPriority())
        .setVisibility(styleConfig.getNotificationVisibility())
        .setContentIntent(notification.createContentIntent(context))
        .setAutoCancel(styleConfig.isAutoCancel())
    // The style value is a color resource id resolved through the context; when it is null, the
    // platform default color stays.
    styleConfig.getNotificationColor()?.let {
        builder.setColor(ContextCompat.getColor(context, it))
    }
    styleConfig.getNotificationSound()?.let {
        builder.setSound(it)
    }
    // BigTextStyle is applied only when a summary string resource is configured.
    styleConfig.getNotificationSummaryText()?.let { resId ->
        builder.setStyle(NotificationCompat.BigTextStyle()
                .setSummaryText(context.getString(resId)))
    }

    val notificationManager = NotificationManagerCompat.from(context)

    // From Android 13 on, notifications are only posted once the runtime permission is granted
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Without the permission, the notification is dropped silently; nothing is logged or
            // returned.
            notificationManager.notify(notification.hashCode(), builder.build())
        }
    } else {
        // Before Android 13 there is no runtime check, so the notification is always posted.
        notificationManager.notify(notification.hashCode(), builder.build())
    }
}

private fun NotificationMessage.createContentIntent(context: Context): PendingIntent {
    val intent = Intent(context, SyrotecActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    // The when covers every subtype. System and test notifications leave intent.data unset, so the
    // activity opens with no deep link.
    when (this) {
        is NotificationMessage.ReplyNotification ->
            intent.data = generateDeepLink(this.topicId, this.messageId, this.replyId, this.eventString())
        is NotificationMessage.MessageNotification ->
            intent.data = generateDeepLink(this.topicId, this.messageId, null, this.eventString())
        is NotificationMessage.TopicNotification ->
            intent.data = generateDeepLink(this.topicId, null, null, this.eventString())
        is NotificationMessage.LikeNotification ->
            intent.data = generateDeepLink(this.topicId, this.messageId, null, this.eventString())
        is NotificationMessage.SystemNotification -> {
        }
        is NotificationMessage.TestNotification -> {
        }
    }

    // Using hashCode as the request code keeps the PendingIntents of different messages apart.
    // FLAG_UPDATE_CURRENT refreshes the intent when the same code is reused, and FLAG_ONE_SHOT
    // makes it usable only once.
    return PendingIntent.getActivity(
            context,
            hashCode(),
            intent,
            if (isMarshmallow()) {
                // FLAG_IMMUTABLE exists from API 23, so it is added only when isMarshmallow() is
                // true.
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            }
    )
}

/**
 * Maps each subtype to its analytics event value; a TopicNotification reports ADMIN, and a test
 * notification reports no event.
 */
private fun NotificationMessage.eventString(): String? {
    return when (this) {
        is NotificationMessage.LikeNotification -> NotificationEvent.LIKE.value
        is NotificationMessage.MessageNotification -> NotificationEvent.NEW_MESSAGE.value
        is NotificationMessage.ReplyNotification -> NotificationEvent.REPLY.value
        is NotificationMessage.SystemNotification -> NotificationEvent.SYSTEM.value
        is NotificationMessage.TopicNotification -> NotificationEvent.ADMIN.value
        is NotificationMessage.TestNotification -> null
    }
}
