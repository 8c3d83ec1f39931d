// Part of the Cloud Firestore stand-in (Firebase is not served here): turns a stored document into
// the app's model class with Gson, matching fields by name. Timestamps and document references
// keep their types; a Date field takes a Timestamp.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.Date

internal object FirestoreMapper {

    private fun timestampOf(json: JsonElement): Timestamp = when {
        json.isJsonObject -> Timestamp(
            json.asJsonObject["seconds"]?.asLong ?: 0L,
            json.asJsonObject["nanoseconds"]?.asInt ?: 0
        )
        else -> Timestamp(Date(json.asLong))
    }

    fun <T> toObject(firestore: FirebaseFirestore, fields: Map<String, Any?>, type: Class<T>): T {
        val gson = GsonBuilder()
            .registerTypeAdapter(Timestamp::class.java, JsonDeserializer { json, _, _ -> timestampOf(json) })
            .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> timestampOf(json).toDate() })
            .registerTypeAdapter(DocumentReference::class.java, JsonDeserializer { json, _, _ ->
                firestore.document(json.asString)
            })
            .create()
        // Gson sets fields by their Java names and needs no no-argument constructor; Firestore's
        // own mapper goes through getters, setters and public fields, honours @PropertyName and
        // @DocumentId, and throws without a no-argument constructor.
        return gson.fromJson(toJson(fields), type)
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is Timestamp -> JsonObject().apply {
            addProperty("seconds", value.seconds)
            addProperty("nanoseconds", value.nanoseconds)
        }
        is DocumentReference -> JsonPrimitive(value.path)
        is ByteArray -> JsonArray().apply { value.forEach { add(it) } }
        is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k.toString(), toJson(v)) } }
        is List<*> -> JsonArray().apply { value.forEach { add(toJson(it)) } }
        else -> JsonPrimitive(value.toString())
    }
}
