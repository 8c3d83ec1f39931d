/*
 * Converts UpdateReplyBody to and from a JSON object with the string keys "type" and "content".
 * Because "type" has a constructor default, fromJson records in a bit mask whether it was read.
 * When it was, the constructor is called directly. Otherwise Kotlin's synthetic defaults
 * constructor is looked up by reflection, cached in constructorRef and called with the mask, so
 * the default applies. "content" has no default and must be present and non-null, and unknown keys
 * are skipped.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateReplyBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateReplyBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "content")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<UpdateReplyBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "UpdateReplyBody" + ")"

    override fun fromJson(reader: JsonReader): UpdateReplyBody {
        reader.beginObject()
        var type: String? = null
        var content: String? = null
        // The mask starts with every bit set, which means each defaulted parameter is still
        // missing; bit 0 belongs to "type".
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    // Clearing bit 0 records that "type" was supplied, which turns the mask into
                    // 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // "content" reuses the String adapter built for "type", since both values are
                    // non-null strings.
                    content = typeAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"type":"image","content":"hi"} leaves the mask at 0xfffffffe and takes
        // this branch, while {"content":"hi"} leaves it at -1 and takes the reflective one.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return UpdateReplyBody(
                    type = type as String,
                    content = content ?: throw Util.missingProperty("content", "content", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UpdateReplyBody> = this.constructorRef ?:
            UpdateReplyBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The constructor is cached after the first lookup, so later parses skip
                // getDeclaredConstructor.
                this.constructorRef = it
            }
            // The mask tells the synthetic constructor which parameters to replace with their
            // defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    type,
                    content ?: throw Util.missingProperty("content", "content", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateReplyBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("content")
        typeAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
