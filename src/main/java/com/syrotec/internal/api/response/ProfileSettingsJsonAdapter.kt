/*
 * Reads and writes ProfileSettings as a JSON object of five boolean flags through one shared
 * Boolean adapter. fromJson holds each flag in a nullable local until endObject. It then copies
 * only the flags present onto a new ProfileSettings, so missing flags stay false. A JSON null for
 * any flag raises an error, and toJson writes all five flags.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileSettings>() {

    /**
     * The names are alphabetical, unlike the property order in ProfileSettings; the when indices
     * in fromJson follow this list, so 0 is adminsTopicMuted and 4 is repliesMuted.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "adminsTopicMuted",
        "commentsMuted",
        "likesMuted",
        "notCommentsMuted",
        "repliesMuted"
    )

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(), "adminsTopicMuted"
    )

    /**
     * 37 matches the text length: 21 for the prefix, 15 for ProfileSettings and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProfileSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileSettings {
        reader.beginObject()
        // A null local marks a flag not yet seen, which is why Boolean? is used even though the
        // properties are non-null.
        var adminsTopicMuted: Boolean? = null
        var commentsMuted: Boolean? = null
        var likesMuted: Boolean? = null
        var notCommentsMuted: Boolean? = null
        var repliesMuted: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adminsTopicMuted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adminsTopicMuted", "adminsTopicMuted", reader
                )

                1 -> commentsMuted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "commentsMuted", "commentsMuted", reader
                )

                2 -> likesMuted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "likesMuted", "likesMuted", reader
                )

                3 -> notCommentsMuted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "notCommentsMuted", "notCommentsMuted", reader
                )

                4 -> repliesMuted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "repliesMuted", "repliesMuted", reader
                )

                -1 -> {
                    // Unknown names are skipped together with their values; for
                    // {"likesMuted":true,"theme":"x"} only likesMuted is set.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        return ProfileSettings().apply {
            // Example: {"commentsMuted":true} gives commentsMuted true and leaves the other four
            // flags false from the ProfileSettings defaults.
            this.adminsTopicMuted = adminsTopicMuted ?: this.adminsTopicMuted
            this.commentsMuted = commentsMuted ?: this.commentsMuted
            this.likesMuted = likesMuted ?: this.likesMuted
            this.notCommentsMuted = notCommentsMuted ?: this.notCommentsMuted
            this.repliesMuted = repliesMuted ?: this.repliesMuted
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProfileSettings?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("adminsTopicMuted")
        booleanAdapter.toJson(writer, value_.adminsTopicMuted)
        writer.name("commentsMuted")
        booleanAdapter.toJson(writer, value_.commentsMuted)
        writer.name("likesMuted")
        booleanAdapter.toJson(writer, value_.likesMuted)
        writer.name("notCommentsMuted")
        booleanAdapter.toJson(writer, value_.notCommentsMuted)
        writer.name("repliesMuted")
        booleanAdapter.toJson(writer, value_.repliesMuted)
        writer.endObject()
    }
}
