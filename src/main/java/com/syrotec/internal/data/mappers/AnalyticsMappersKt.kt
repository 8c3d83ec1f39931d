/*
 * Converts analytics events between their domain form, a stored database entity and the request
 * body sent to the server. For storage, the whole event becomes one JSON string through a Moshi
 * adapter that the caller supplies, and the same adapter reads it back. For sending,
 * mapToAnalyticsEventBody sets the fields shared by every event and then lets fillEventBody add
 * the fields specific to the event's type.
 */
package com.syrotec.internal.data.mappers

import com.syrotec.internal.api.body.AnalyticsEventBody
import com.syrotec.internal.database.model.AnalyticsEventEntity
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.squareup.moshi.JsonAdapter

/**
 * Gives the lowercase value sent as the filter; the when is an expression with no else, so adding
 * a constant to MessageFilterType fails to compile until a branch is added here.
 */
internal fun MessageFilterType.toStringValue(): String = when (this) {
    MessageFilterType.DEFAULT -> "default"
    MessageFilterType.MY -> "my"
    MessageFilterType.TOP -> "top"
    MessageFilterType.NEW -> "new"
}

/**
 * Moshi returns null for a JSON null literal and throws on malformed JSON, so callers must handle
 * both the null result and the exception.
 */
internal fun AnalyticsEventEntity.mapToAnalyticsEvent(adapter: JsonAdapter<AnalyticsEvent>): AnalyticsEvent? {
    return adapter.fromJson(value)
}

internal fun AnalyticsEvent.mapToAnalyticsEventEntity(adapter: JsonAdapter<AnalyticsEvent>): AnalyticsEventEntity {
    val jsonValue = adapter.toJson(this)
    return AnalyticsEventEntity(value = jsonValue)
}

/**
 * Mutates the receiver in place and returns it. Create-topic, profile and search screen events,
 * and any type not listed, keep only the common fields. For example, a SessionEvent with isNewUser
 * true gets type "new" plus its start and finish times.
 */
private fun AnalyticsEventBody.fillEventBody(event: AnalyticsEvent): AnalyticsEventBody {
    return when (event) {
        is AnalyticsEvent.FilterSetEvent -> {
            id = event.topicId
            filter = event.filter.toStringValue()
            this
        }
        is AnalyticsEvent.OpenScreenCreateTopicEvent -> {
            this
        }
        is AnalyticsEvent.OpenScreenProfileEvent -> {
            this
        }
        is AnalyticsEvent.OpenScreenTopicEvent -> {
            id = event.topicId
            status = event.status
            this
        }
        is AnalyticsEvent.SessionEvent -> {
            start = event.start
            finish = event.finish
            type = if (event.isNewUser) "new" else "active"
            this
        }
        is AnalyticsEvent.TopicMuteEvent -> {
            id = event.topicId
            status = event.status
            place = event.place.value
            this
        }
        is AnalyticsEvent.TopicShareEvent -> {
            id = event.topicId
            status = event.status
            place = event.place.value
            this
        }
        is AnalyticsEvent.TopicSubscribeEvent -> {
            id = event.topicId
            status = event.status
            place = event.place.value
            this
        }
        is AnalyticsEvent.TopicUnmuteEvent -> {
            id = event.topicId
            status = event.status
            place = event.place.value
            this
        }
        is AnalyticsEvent.TopicUnsubscribeEvent -> {
            id = event.topicId
            status = event.status
            place = event.place.value
            this
        }
        is AnalyticsEvent.OpenScreenSearch -> { this }
        is AnalyticsEvent.OpenDeeplink -> {
            id = event.topicId
            type = "topics"
            this
        }
        is AnalyticsEvent.OpenPush -> {
            id = event.topicId
            type = event.pushEvent
            this
        }
        is AnalyticsEvent.SearchItemClickEvent -> {
            id = event.topicId
            type = event.searchResultType.value
            this
        }
        else -> this
    }
}

/**
 * Key and createdAt come from the event, while language and SDK version come from the caller;
 * these are set before fillEventBody runs.
 */
internal fun AnalyticsEvent.mapToAnalyticsEventBody(language: String, sdkVersionName: String): AnalyticsEventBody {
    return AnalyticsEventBody(
        key = key,
        createdAt = createdAt,
        language = language,
        sdkVersionName = sdkVersionName
    ).fillEventBody(this)
}
