/*
 * Converts UpdateProfileBody to and from a JSON object with the keys "uid" and "avatarId", using
 * Moshi's String adapter and its boxed Long adapter for the values. Reading collects each known
 * key into a local, skips unknown keys, and then builds the body. "uid" must be present and
 * non-null, while "avatarId" may be absent or null. Writing always emits both keys, in a fixed
 * order.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateProfileBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateProfileBody>() {
    /**
     * The index order matches the branches in fromJson: 0 is "uid", 1 is "avatarId", and -1 means
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uid", "avatarId")

    private val uidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

    /**
     * The boxed Long type lets a JSON null decode to a null avatarId.
     */
    private val avatarIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "avatarId")

    override fun toString(): String = "GeneratedJsonAdapter(" + "UpdateProfileBody" + ")"

    override fun fromJson(reader: JsonReader): UpdateProfileBody {
        var uid: String? = null
        var avatarId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uid = uidAdapter.fromJson(reader)
                    if (uid == null) {
                        throw Util.unexpectedNull("uid", "uid", reader)
                    }
                }
                1 -> avatarId = avatarIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A document such as {"avatarId": 5} ends the loop with uid still null and fails here.
        if (uid == null) {
            throw Util.missingProperty("uid", "uid", reader)
        }
        return UpdateProfileBody(
                uid = uid,
                avatarId = avatarId
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateProfileBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        uidAdapter.toJson(writer, value_.uid)
        writer.name("avatarId")
        avatarIdAdapter.toJson(writer, value_.avatarId)
        writer.endObject()
    }
}
