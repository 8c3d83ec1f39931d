/*
 * Reads and writes a UserResponse as a JSON object with nine named fields. fromJson scans the keys
 * in any order and holds each field in a nullable local, skipping unknown keys. Afterwards it
 * copies only the fields that appeared into a fresh UserResponse, so a missing key keeps the class
 * default. For example, {"id":5,"x":1} yields id 5, skips x and leaves every other field at its
 * default. toJson always writes all nine names in the same order as the options list.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserResponse>() {
    /**
     * Kept in the same order as the when branches in fromJson, which match on the index that
     * selectName returns.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "avatar", "banned", "createdAt", "deleted", "id",
            "reported", "role", "uid", "updatedAt",
        )

    /**
     * Nullable because avatar may be null both in JSON and in UserResponse.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "avatar")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "banned")

    /**
     * Shared by createdAt, id and updatedAt, just as booleanAdapter is shared by banned, deleted
     * and reported.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "createdAt")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "role")

    /**
     * Typed non-null because uid is non-null in UserResponse, and fromJson still checks its result
     * for null.
     */
    private val uidAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uid")

    override fun toString(): String = "GeneratedJsonAdapter(UserResponse)"

    override fun fromJson(reader: JsonReader): UserResponse {
        var avatar: String? = null
        // Lets an explicit JSON null for avatar replace the field, while a missing key leaves the
        // field as it is.
        var avatarSet = false
        var banned: Boolean? = null
        var createdAt: Long? = null
        var deleted: Boolean? = null
        var id: Long? = null
        var reported: Boolean? = null
        var role: Int? = null
        var uid: String? = null
        var updatedAt: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    avatar = stringAdapter.fromJson(reader)
                    avatarSet = true
                }
                // Every field except avatar rejects a JSON null with a Moshi error that names it,
                // instead of falling back to the default.
                1 -> banned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banned", "banned", reader)
                2 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                3 -> deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted", "deleted", reader)
                4 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                5 -> reported = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reported", "reported", reader)
                6 -> role = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                7 -> uid = uidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                8 -> updatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updatedAt", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A local that is still null means its key was absent, and ?.let then leaves that field at
        // the UserResponse default.
        return UserResponse().apply {
            if (avatarSet) this.avatar = avatar
            banned?.let { this.banned = it }
            createdAt?.let { this.createdAt = it }
            deleted?.let { this.deleted = it }
            id?.let { this.id = it }
            reported?.let { this.reported = it }
            role?.let { this.role = it }
            uid?.let { this.uid = it }
            updatedAt?.let { this.updatedAt = it }
        }
    }

    override fun toJson(writer: JsonWriter, value: UserResponse?) {
        // A top-level null is refused here, and callers that need it must use the nullSafe wrapper
        // the message names.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.name("banned")
        booleanAdapter.toJson(writer, value.banned)
        writer.name("createdAt")
        longAdapter.toJson(writer, value.createdAt)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("reported")
        booleanAdapter.toJson(writer, value.reported)
        writer.name("role")
        intAdapter.toJson(writer, value.role)
        writer.name("uid")
        uidAdapter.toJson(writer, value.uid)
        writer.name("updatedAt")
        longAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }
}
