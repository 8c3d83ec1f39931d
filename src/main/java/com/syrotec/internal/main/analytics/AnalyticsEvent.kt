/*
 * Defines the analytics event hierarchy and the Moshi polymorphic setup that serializes it. Each
 * subtype fixes its event key through the superclass constructor and carries its own payload,
 * while the base class stamps the creation time. The companion adapterFactory links each subclass
 * to a label stored in a "type" field. When reading, Moshi uses that label to pick the concrete
 * subclass.
 */
package com.syrotec.internal.main.analytics

import com.syrotec.internal.domain.model.MessageFilterType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * key is a var rather than a val so that deserialization can restore a stored value after the
 * constructor sets the subtype's constant.
 */
sealed class AnalyticsEvent(var key: String) {
    /**
     * Milliseconds since the epoch at construction. An event read back from JSON keeps the stored
     * value when one is present, otherwise the time of reading.
     */
    var createdAt: Long = System.currentTimeMillis()

    /**
     * Each subtype gets its own Moshi adapter. The inherited key and createdAt are written
     * alongside the constructor parameters.
     */
    @JsonClass(generateAdapter = true)
    data class SessionEvent(val start: Long, val finish: Long, val isNewUser: Boolean) :
        AnalyticsEvent("user.session")

    @JsonClass(generateAdapter = true)
    class OpenScreenCreateTopicEvent : AnalyticsEvent("topic.intended")

    /**
     * topicId goes to JSON under the name "id", as in the other topic events. status and place
     * keep their own names.
     */
    @JsonClass(generateAdapter = true)
    class TopicSubscribeEvent(
        @Json(name = "id") val topicId: Long,
        val status: Boolean,
        val place: PlaceType
    ) : AnalyticsEvent("topic.subscribed")

    @JsonClass(generateAdapter = true)
    class TopicUnsubscribeEvent(
        @Json(name = "id") val topicId: Long,
        val status: Boolean,
        val place: PlaceType
    ) : AnalyticsEvent("topic.unsubscribed")

    @JsonClass(generateAdapter = true)
    class TopicShareEvent(
        @Json(name = "id") val topicId: Long,
        val status: Boolean,
        val place: PlaceType
    ) : AnalyticsEvent("topic.share")

    @JsonClass(generateAdapter = true)
    class TopicMuteEvent(
        @Json(name = "id") val topicId: Long,
        val status: Boolean,
        val place: PlaceType
    ) : AnalyticsEvent("topic.mute")

    @JsonClass(generateAdapter = true)
    class TopicUnmuteEvent(
        @Json(name = "id") val topicId: Long,
        val status: Boolean,
        val place: PlaceType
    ) : AnalyticsEvent("topic.unmute")

    @JsonClass(generateAdapter = true)
    class OpenScreenTopicEvent(
        @Json(name = "id") val topicId: Long,
        val status: Boolean
    ) : AnalyticsEvent("topic.seen")

    @JsonClass(generateAdapter = true)
    class FilterSetEvent(
        @Json(name = "id") val topicId: Long,
        val filter: MessageFilterType
    ) : AnalyticsEvent("filter.set")

    @JsonClass(generateAdapter = true)
    class OpenScreenProfileEvent : AnalyticsEvent("profile.visited")

    @JsonClass(generateAdapter = true)
    class OpenScreenSearch : AnalyticsEvent("search.init")

    @JsonClass(generateAdapter = true)
    class SearchItemClickEvent(
        @Json(name = "id") val topicId: Long,
        val searchResultType: SearchResultType,
    ) : AnalyticsEvent("search.init")

    /**
     * topicId is nullable here and in OpenDeeplink, so these events can be recorded without a
     * topic.
     */
    @JsonClass(generateAdapter = true)
    class OpenPush(
        @Json(name = "id") val topicId: Long?,
        val pushEvent: String
    ) : AnalyticsEvent("push.opened")

    @JsonClass(generateAdapter = true)
    class OpenDeeplink(@Json(name = "id") val topicId: Long?) : AnalyticsEvent("deeplink.opened")

    companion object {
        // No default subtype is set. Reading an unknown "type" label throws, and so does writing a
        // subclass that has no withSubtype entry. Labels equal the class simple names, so a
        // FilterSetEvent is written with "type":"FilterSetEvent".
        val adapterFactory: PolymorphicJsonAdapterFactory<AnalyticsEvent> =
            PolymorphicJsonAdapterFactory.of(AnalyticsEvent::class.java, "type")
                .withSubtype(SessionEvent::class.java, "SessionEvent")
                .withSubtype(
                    OpenScreenCreateTopicEvent::class.java,
                    "OpenScreenCreateTopicEvent"
                )
                .withSubtype(TopicSubscribeEvent::class.java, "TopicSubscribeEvent")
                .withSubtype(
                    TopicUnsubscribeEvent::class.java,
                    "TopicUnsubscribeEvent"
                )
                .withSubtype(TopicShareEvent::class.java, "TopicShareEvent")
                .withSubtype(TopicMuteEvent::class.java, "TopicMuteEvent")
                .withSubtype(TopicUnmuteEvent::class.java, "TopicUnmuteEvent")
                .withSubtype(
                    OpenScreenTopicEvent::class.java,
                    "OpenScreenTopicEvent"
                )
                .withSubtype(FilterSetEvent::class.java, "FilterSetEvent")
                .withSubtype(
                    OpenScreenProfileEvent::class.java,
                    "OpenScreenProfileEvent"
                )
                .withSubtype(OpenScreenSearch::class.java, "OpenScreenSearch")
                .withSubtype(
                    SearchItemClickEvent::class.java,
                    "SearchItemClickEvent"
                )
                .withSubtype(OpenPush::class.java, "OpenPush")
                .withSubtype(OpenDeeplink::class.java, "OpenDeeplink")
    }
}
