/*
 * Sets up the library once from the host app and turns incoming Firebase data messages into local
 * notifications. init copies the configuration into shared globals, fills the service locator with
 * declarations built from the arguments, passes the same values to the community scope, and then
 * registers a connectivity broadcaster and activity lifecycle callbacks on the application.
 * SyrotecActivity later reads those globals and the StyleConfig held by the locator, so init must
 * run before that activity is created. onMessageReceived filters messages by an identifier field,
 * parses the data map into a typed NotificationMessage and shows it only when parsing succeeds.
 */
package com.syrotec

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.syrotec.internal.data.di.apiDeclaration
import com.syrotec.internal.data.di.authDeclaration
import com.syrotec.internal.data.di.databaseDeclaration
import com.syrotec.internal.data.di.repositoriesDeclaration
import com.syrotec.internal.core.servicelocator.dsl.initCommunityScope
import com.syrotec.internal.core.servicelocator.dsl.initServiceLocator
import com.syrotec.internal.main.di.androidContextDeclaration
import com.syrotec.internal.main.di.imageLoadingDeclaration
import com.syrotec.internal.main.di.profileDeclaration
import com.syrotec.internal.main.di.pushTokenDeclaration
import com.syrotec.internal.main.di.styleDeclaration
import com.syrotec.internal.main.di.useCasesFactoriesDeclaration
import com.syrotec.internal.main.di.utilsDeclaration
import com.syrotec.internal.main.notification.NotificationMessage
import com.syrotec.internal.main.notification.NotificationType
import com.syrotec.internal.main.notification.showNotification
import com.syrotec.internal.main.util.SyrotecActivityLifecycleCallbacks
import com.syrotec.internal.main.util.network.ConnectivityStateHolder
import com.syrotec.support.DomainConfig
import com.syrotec.support.FirebasePushTokenProvider
import com.syrotec.support.ImageLoader
import com.syrotec.support.Logger
import com.syrotec.support.ProfileConfig
import com.syrotec.support.PushTokenStub
import com.syrotec.support.StyleConfig

/**
 * Library entry point; the whole setup happens in init, and SyrotecActivity reads the values it
 * stores.
 */
class Syrotec {
    companion object {
        /**
         * Use this method to initialize Syrotec library
         * @param appId client app id, e.g. "com.android.example"
         * @param domainConfig server domain name, e.g. "api.example.com".
         * @param fileProviderAuthorities file provider authorities of the client app. Used to share files between apps.
         * @param imageLoader to be able to load and show pictures
         * @param profileConfig to configure UserProfile
         * @param firebasePushTokenProvider[optional] - a stub provider is used when null
         * @param loggers[optional] - allows to attach additional logging providers
         */
        fun init(
            application: Application,
            appId: String,
            domainConfig: DomainConfig,
            fileProviderAuthorities: String,
            imageLoader: ImageLoader,
            profileConfig: ProfileConfig,
            styleConfig: StyleConfig,
            localeConfig: String,
            firebasePushTokenProvider: FirebasePushTokenProvider? = null,
            loggers: List<Logger> = emptyList(),
        ) {
            // These globals are written before the locator is filled.
            // SyrotecActivity.attachBaseContext reads the locale stored here, so a later change
            // reaches only activities attached after it.
            com.syrotec.internal.core.loggers = loggers
            com.syrotec.internal.core.domainConfig = domainConfig
            com.syrotec.internal.core.clientAppId = appId
            com.syrotec.internal.core.fileProviderAuthority = fileProviderAuthorities
            com.syrotec.internal.core.locale = localeConfig

            val context = application.applicationContext
            // A null push token provider falls back to PushTokenStub, so the push token
            // declaration always gets a provider. The first five declarations wrap the arguments,
            // utilsDeclaration is built with none, and the last five are passed as ready values.
            initServiceLocator(
                androidContextDeclaration(context),
                imageLoadingDeclaration(imageLoader),
                pushTokenDeclaration(firebasePushTokenProvider ?: PushTokenStub()),
                profileDeclaration(profileConfig),
                styleDeclaration(styleConfig),
                utilsDeclaration(),
                databaseDeclaration,
                authDeclaration,
                repositoriesDeclaration,
                apiDeclaration,
                useCasesFactoriesDeclaration
            )

            // This receives the same five values already stored in the globals above, with Unit as
            // its last argument.
            initCommunityScope(
                loggers,
                domainConfig,
                appId,
                fileProviderAuthorities,
                localeConfig,
                Unit
            )

            // Both registrations are made on the Application, so they last for the process rather
            // than for any single activity.
            ConnectivityStateHolder.registerConnectivityBroadcaster(application)
            application.registerActivityLifecycleCallbacks(SyrotecActivityLifecycleCallbacks())
        }
    }
}

/**
 * A missing title or body becomes an empty string, while missing ids stay null. Each type needs a
 * fixed set of ids and yields null when any of them is missing. SYSTEM and TEST need no ids, TOPIC
 * needs topicId, MESSAGE and LIKE need topicId and messageId, and REPLY needs all three. For
 * example, REPLY with topicId and messageId but no replyId gives null, so no notification is
 * shown.
 */
private fun RemoteMessage.parseNotificationMessage(): NotificationMessage? {
    val title = data["title"].orEmpty()
    val body = data["body"].orEmpty()
    val topicId = data["topicId"]?.toLong()
    val messageId = data["messageId"]?.toLong()
    val replyId = data["replyId"]?.toLong()
    val type = NotificationType.fromValue(data["type"])
    return when (type) {
        NotificationType.SYSTEM -> NotificationMessage.SystemNotification(title = title, body = body)
        NotificationType.TEST -> NotificationMessage.TestNotification(title = title, body = body)
        NotificationType.TOPIC -> topicId?.let {
            NotificationMessage.TopicNotification(title = title, body = body, topicId = it)
        }

        // The nested lets act only as null checks. Their lambdas ignore the argument and pass the
        // outer vals to the constructor.
        NotificationType.MESSAGE -> topicId?.let {
            messageId?.let {
                NotificationMessage.MessageNotification(
                    title = title,
                    body = body,
                    topicId = topicId,
                    messageId = messageId
                )
            }
        }

        NotificationType.LIKE -> topicId?.let {
            messageId?.let {
                NotificationMessage.LikeNotification(
                    title = title,
                    body = body,
                    topicId = topicId,
                    messageId = messageId
                )
            }
        }

        NotificationType.REPLY -> topicId?.let {
            messageId?.let {
                replyId?.let {
                    NotificationMessage.ReplyNotification(
                        title = title,
                        body = body,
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

/**
 * Messages whose identifier entry is missing or differs from the fixed value checked here are
 * ignored. Messages that fail to parse into a NotificationMessage also show nothing.
 */
public fun Syrotec.Companion.onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
    if (remoteMessage.data["identifier"] != "a-mates") return
    remoteMessage.parseNotificationMessage()?.let { showNotification(context, it) }
}
