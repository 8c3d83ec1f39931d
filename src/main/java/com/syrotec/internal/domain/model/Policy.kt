/*
 * Holds per-chat on/off switches as typed variants, which findPolicy looks up by class.
 */
package com.syrotec.internal.domain.model

sealed class Policy {

    data class PushControl(
        val enabled: Boolean
    ) : Policy()

    data class PushControlMessages(
        val enabled: Boolean
    ) : Policy()

    data class PushControlReplies(
        val enabled: Boolean
    ) : Policy()

    data class PushControlLikes(
        val enabled: Boolean
    ) : Policy()

    data class PushControlFeaturedTopic(
        val enabled: Boolean
    ) : Policy()

    data class TopicCreationAllowed(
        val allowed: Boolean
    ) : Policy()
}

/**
 * Returns the first element that is a T, or null if none is; later elements of the same type are
 * ignored.
 */
inline fun <reified T> List<Policy>.findPolicy(): T? {
    return firstOrNull { it is T } as T?
}
