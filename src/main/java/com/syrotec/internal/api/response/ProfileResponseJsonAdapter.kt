/*
 * Maps ProfileResponse to and from a JSON object that holds its own deviceId and settings plus
 * fields inherited from UserResponse. fromJson collects each member into a local. After endObject
 * it builds a new ProfileResponse and copies in only what was read, so absent members keep the
 * object's defaults. The adapters are fetched once from Moshi in the constructor and shared:
 * stringAdapter serves deviceId and uid, booleanAdapter the three flags, and longAdapter id and
 * the two timestamps.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileResponse>() {

    /**
     * Order matters here: selectName returns a matched name's position in this list, and the when
     * branches in fromJson depend on those positions, for example 8 for role.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "deviceId",
        "settings",
        "avatar",
        "banned",
        "createdAt",
        "deleted",
        "id",
        "reported",
        "role",
        "uid",
        "updatedAt"
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "deviceId"
    )
    val settingsAdapter: JsonAdapter<ProfileSettings?> = moshi.adapter<ProfileSettings?>(
        ProfileSettings::class.java, emptySet(), "settings"
    )
    /**
     * Kept apart from stringAdapter because avatar may be null, so its result is stored as read
     * rather than rejected.
     */
    val avatarAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "avatar"
    )
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(), "banned"
    )
    val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java, emptySet(), "createdAt"
    )
    val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java, emptySet(), "role"
    )

    /**
     * 37 is the exact text length: 21 for the prefix, 15 for ProfileResponse and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProfileResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileResponse {
        reader.beginObject()
        var deviceId: String? = null
        var settings: ProfileSettings? = null
        // The Set flags tell an explicit null from a missing member: {"settings":null} sets
        // settings to null, while JSON with no settings member leaves the default untouched.
        var settingsSet = false
        var avatar: String? = null
        var avatarSet = false
        // For non-nullable members a null local means the member was not seen, because a JSON null
        // for them throws instead of being stored.
        var banned: Boolean? = null
        var createdAt: Long? = null
        var deleted: Boolean? = null
        var id: Long? = null
        var reported: Boolean? = null
        var role: Int? = null
        var uid: String? = null
        var updatedAt: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceId", "deviceId", reader
                )

                1 -> {
                    settings = settingsAdapter.fromJson(reader)
                    settingsSet = true
                }

                2 -> {
                    avatar = avatarAdapter.fromJson(reader)
                    avatarSet = true
                }

                // One booleanAdapter is shared by banned, deleted and reported; the name passed to
                // unexpectedNull identifies which member held the null.
                3 -> banned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "banned", "banned", reader
                )

                4 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt", "createdAt", reader
                )

                5 -> deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deleted", "deleted", reader
                )

                6 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )

                7 -> reported = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "reported", "reported", reader
                )

                8 -> role = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "role", "role", reader
                )

                9 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "uid", "uid", reader
                )

                10 -> updatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "updatedAt", "updatedAt", reader
                )

                -1 -> {
                    // Unknown members are consumed whole, name first, so the loop stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProfileResponse().apply {
            // Each fallback to this.x keeps the constructor default; for example, deviceId stays
            // an empty string when the JSON has no deviceId.
            this.deviceId = deviceId ?: this.deviceId
            if (settingsSet) this.settings = settings
            if (avatarSet) this.avatar = avatar
            this.banned = banned ?: this.banned
            this.createdAt = createdAt ?: this.createdAt
            this.deleted = deleted ?: this.deleted
            this.id = id ?: this.id
            this.reported = reported ?: this.reported
            this.role = role ?: this.role
            this.uid = uid ?: this.uid
            this.updatedAt = updatedAt ?: this.updatedAt
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProfileResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Members are written in options order; fromJson accepts any order, so this order affects
        // only the output text.
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("settings")
        settingsAdapter.toJson(writer, value_.settings)
        writer.name("avatar")
        avatarAdapter.toJson(writer, value_.avatar)
        writer.name("banned")
        booleanAdapter.toJson(writer, value_.banned)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value_.deleted)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("reported")
        booleanAdapter.toJson(writer, value_.reported)
        writer.name("role")
        intAdapter.toJson(writer, value_.role)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("updatedAt")
        longAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
