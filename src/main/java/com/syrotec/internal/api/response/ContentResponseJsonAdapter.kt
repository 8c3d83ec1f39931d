/*
 * Converts ContentResponse to and from a JSON object with the keys previewUrl, text and url. For
 * each key, fromJson records both the value read and whether the key appeared at all, so an
 * explicit JSON null is kept apart from an absent key. toJson writes all three keys in one fixed
 * order.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContentResponse>() {
  /**
   * selectName returns a key's position in this list, so 0 is previewUrl, 1 is text and 2 is url;
   * any other key returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("previewUrl", "text", "url")
  /**
   * One string adapter serves all three fields, even though it is requested under the previewUrl
   * name.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "previewUrl")

  override fun toString(): String = "GeneratedJsonAdapter(${"ContentResponse"})"

  override fun fromJson(reader: JsonReader): ContentResponse {
    var text: String? = null
    var url: String? = null
    var previewUrl: String? = null
    var textSet = false
    var urlSet = false
    var previewUrlSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          previewUrl = stringAdapter.fromJson(reader)
          previewUrlSet = true
        }
        1 -> {
          text = stringAdapter.fromJson(reader)
          textSet = true
        }
        2 -> {
          url = stringAdapter.fromJson(reader)
          urlSet = true
        }
        -1 -> {
          // An unknown key is skipped as name and value together, so the next hasNext call sees
          // the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Only keys present in the JSON override the defaults.
    return ContentResponse().apply {
      if (textSet) this.text = text
      if (urlSet) this.url = url
      if (previewUrlSet) this.previewUrl = previewUrl
    }
  }

  override fun toJson(writer: JsonWriter, value: ContentResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("previewUrl")
    stringAdapter.toJson(writer, value.previewUrl)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
