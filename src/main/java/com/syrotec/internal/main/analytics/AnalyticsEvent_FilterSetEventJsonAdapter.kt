/*
 * Reads and writes FilterSetEvent as a JSON object with the fields id, filter, createdAt and key.
 * fromJson collects each field into a nullable local. It then builds the event from the two
 * required constructor values and overwrites createdAt and key only when they were present. toJson
 * always writes all four fields in the same fixed order.
 */
package com.syrotec.internal.main.analytics

import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.main.analytics.AnalyticsEvent.FilterSetEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsEvent_FilterSetEventJsonAdapter(moshi: Moshi) : JsonAdapter<FilterSetEvent>() {
  /**
   * The order of these names fixes the indexes that selectName returns below: 0 is id, 1 is
   * filter, 2 is createdAt and 3 is key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "filter", "createdAt",
      "key")

  /**
   * topicId and createdAt share this adapter. The last argument only names the property in error
   * messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "topicId")

  private val filterAdapter: JsonAdapter<MessageFilterType> = moshi.adapter(MessageFilterType::class.java,
      emptySet(), "filter")

  private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("AnalyticsEvent.FilterSetEvent").append(')')
  }

  override fun fromJson(reader: JsonReader): FilterSetEvent {
    var topicId: Long? = null
    var filter: MessageFilterType? = null
    var createdAt: Long? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for any known field throws. A name not in options yields -1, and its
      // value is skipped.
      when (reader.selectName(options)) {
        0 -> topicId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId", "id",
            reader)
        1 -> filter = filterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filter", "filter",
            reader)
        2 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        3 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id or filter throws missingProperty, so an object holding only "filter" fails on
    // id.
    return FilterSetEvent(
        topicId = topicId ?: throw Util.missingProperty("topicId", "id", reader),
        filter = filter ?: throw Util.missingProperty("filter", "filter", reader)
    ).apply {
      // If createdAt was absent, the construction timestamp stays, which is the time of reading.
      this.createdAt = createdAt ?: this.createdAt
      this.key = key ?: this.key
    }
  }

  /**
   * A null value throws instead of writing JSON null. Callers that need null output must wrap the
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: FilterSetEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.topicId)
    writer.name("filter")
    filterAdapter.toJson(writer, value_.filter)
    writer.name("createdAt")
    longAdapter.toJson(writer, value_.createdAt)
    writer.name("key")
    keyAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
