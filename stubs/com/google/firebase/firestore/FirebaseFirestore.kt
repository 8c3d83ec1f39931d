// Stand-in for Cloud Firestore (Firebase is not served here): collections and documents kept in
// memory in this process. What the app (or a test) writes through set/update/add is what get and
// the queries read back; every call answers with a completed play-services Task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import java.lang.reflect.Modifier
import java.util.Date
import java.util.UUID

class FirebaseFirestore private constructor() {

    /** Collection path -> (document id -> fields), in insertion order. */
    private val collections = LinkedHashMap<String, LinkedHashMap<String, Map<String, Any?>>>()

    fun collection(collectionPath: String): CollectionReference {
        val path = trimPath(collectionPath)
        require(path.split('/').size % 2 == 1) { "Invalid collection path: $collectionPath" }
        return CollectionReference(this, path)
    }

    fun document(documentPath: String): DocumentReference {
        val path = trimPath(documentPath)
        val segments = path.split('/')
        require(segments.size % 2 == 0) { "Invalid document path: $documentPath" }
        return DocumentReference(this, path.substringBeforeLast('/'), segments.last())
    }

    /** Drops every stored document (the in-memory store starts empty again). */
    fun clear() = synchronized(collections) { collections.clear() }

    internal fun read(collectionPath: String, id: String): Map<String, Any?>? =
        synchronized(collections) { collections[collectionPath]?.get(id) }

    internal fun readAll(collectionPath: String): List<Pair<String, Map<String, Any?>>> =
        synchronized(collections) { collections[collectionPath]?.map { it.key to it.value }.orEmpty() }

    internal fun write(collectionPath: String, id: String, fields: Map<String, Any?>) =
        synchronized(collections) {
            collections.getOrPut(collectionPath) { LinkedHashMap() }[id] = fields
        }

    internal fun remove(collectionPath: String, id: String) =
        synchronized(collections) { collections[collectionPath]?.remove(id) }

    companion object {
        private val default by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = default

        private fun trimPath(path: String) = path.trim('/').also {
            require(it.isNotEmpty() && it.split('/').none(String::isEmpty)) { "Invalid path: $path" }
        }
    }
}

/** Where a read is served from; the in-memory store is both cache and server. */
enum class Source { DEFAULT, SERVER, CACHE }

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<Filter> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    internal class Filter(val field: String, val op: String, val value: Any?)

    fun whereEqualTo(field: String, value: Any?): Query = where(field, "==", value)

    fun whereGreaterThan(field: String, value: Any): Query = where(field, ">", value)

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(firestore, collectionPath, filters, orders + (field to direction), limit)

    /**
     * Any limit is accepted here, and zero gives an empty result; Firestore rejects a limit that
     * is not positive.
     */
    fun limit(limit: Long): Query = Query(firestore, collectionPath, filters, orders, limit)

    private fun where(field: String, op: String, value: Any?) =
        Query(firestore, collectionPath, filters + Filter(field, op, FirestoreValues.normalize(value)), orders, limit)

    fun get(): Task<QuerySnapshot> = get(Source.DEFAULT)

    @Suppress("UNUSED_PARAMETER")
    fun get(source: Source): Task<QuerySnapshot> {
        /**
         * Documents come back in insertion order here, and ties after sorting keep it; Firestore
         * orders by document ID in both cases.
         */
        var docs = firestore.readAll(collectionPath).filter { (_, fields) ->
            filters.all { matches(FirestoreValues.field(fields, it.field), it) } &&
                orders.all { FirestoreValues.has(fields, it.first) }
        }
        if (orders.isNotEmpty()) {
            docs = docs.sortedWith { a, b ->
                orders.firstNotNullOfOrNull { (field, direction) ->
                    val c = FirestoreValues.compare(
                        FirestoreValues.field(a.second, field), FirestoreValues.field(b.second, field)
                    )
                    if (c == 0) null else if (direction == Direction.DESCENDING) -c else c
                } ?: 0
            }
        }
        limit?.let { docs = docs.take(it.toInt()) }
        val snapshots = docs.map { (id, fields) ->
            DocumentSnapshot(DocumentReference(firestore, collectionPath, id), fields)
        }
        return Tasks.forResult(QuerySnapshot(snapshots))
    }

    /**
     * A missing field reads as null here, so an equality filter on null also matches documents
     * without the field; Firestore matches only a stored null.
     */
    private fun matches(actual: Any?, filter: Filter): Boolean = when (filter.op) {
        "==" -> FirestoreValues.sameType(actual, filter.value) && FirestoreValues.compare(actual, filter.value) == 0
        ">" -> FirestoreValues.sameType(actual, filter.value) && FirestoreValues.compare(actual, filter.value) > 0
        else -> false
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path) {

    val id: String get() = collectionPath.substringAfterLast('/')
    val path: String get() = collectionPath

    fun document(documentPath: String): DocumentReference =
        firestore.document("$collectionPath/$documentPath")

    fun document(): DocumentReference =
        DocumentReference(firestore, collectionPath, UUID.randomUUID().toString().replace("-", "").take(20))

    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        reference.set(data)
        return Tasks.forResult(reference)
    }
}

class DocumentReference internal constructor(
    internal val firestore: FirebaseFirestore,
    private val collectionPath: String,
    val id: String,
) {
    val path: String get() = "$collectionPath/$id"

    fun collection(collectionPath: String): CollectionReference =
        firestore.collection("$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = get(Source.DEFAULT)

    @Suppress("UNUSED_PARAMETER")
    fun get(source: Source): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(this, firestore.read(collectionPath, id)))

    fun set(data: Any): Task<Void> {
        firestore.write(collectionPath, id, FirestoreValues.fields(data))
        return Tasks.forResult<Void>(null)
    }

    /** Changes the given fields (dotted paths reach into maps); the document must exist. */
    fun update(data: Map<String, Any?>): Task<Void> {
        // A missing document fails with IllegalStateException here; Firestore fails with a
        // FirebaseFirestoreException of code NOT_FOUND.
        val current = firestore.read(collectionPath, id)
            ?: return Tasks.forException(IllegalStateException("No document to update: $path"))
        val updated = FirestoreValues.deepCopy(current)
        data.forEach { (field, value) -> FirestoreValues.put(updated, field, FirestoreValues.normalize(value)) }
        firestore.write(collectionPath, id, updated)
        return Tasks.forResult<Void>(null)
    }

    fun delete(): Task<Void> {
        firestore.remove(collectionPath, id)
        return Tasks.forResult<Void>(null)
    }

    override fun equals(other: Any?): Boolean =
        other is DocumentReference && other.firestore === firestore && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "DocumentReference($path)"
}

class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val fields: Map<String, Any?>?,
) {
    val id: String get() = reference.id

    val data: Map<String, Any?>? get() = fields?.let { FirestoreValues.deepCopy(it) }

    fun exists(): Boolean = fields != null

    fun get(field: String): Any? = fields?.let { FirestoreValues.field(it, field) }

    /** Maps the document's fields onto a new [valueType] by field name; null when it doesn't exist. */
    fun <T> toObject(valueType: Class<T>): T? =
        fields?.let { FirestoreMapper.toObject(reference.firestore, it, valueType) }

    override fun toString(): String = "DocumentSnapshot(key=${reference.path}, data=$fields)"
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()

    fun size(): Int = documents.size
}

/** Firestore's value model: numbers as Long/Double, dates as Timestamp, maps and lists of those. */
internal object FirestoreValues {

    fun fields(data: Any): Map<String, Any?> {
        val normalized = normalize(data)
        require(normalized is Map<*, *>) { "Document data must be a map or an object, not $data" }
        @Suppress("UNCHECKED_CAST")
        return normalized as Map<String, Any?>
    }

    /**
     * A Char is stored as a String and a list may hold lists here; Firestore rejects both.
     */
    fun normalize(value: Any?): Any? = when (value) {
        null, is Boolean, is String, is Long, is Double, is Timestamp, is DocumentReference, is ByteArray -> value
        is Int -> value.toLong()
        is Short -> value.toLong()
        is Byte -> value.toLong()
        is Float -> value.toDouble()
        is Number -> value.toDouble()
        is Char -> value.toString()
        is Date -> Timestamp(value)
        is Enum<*> -> value.name
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { map ->
            value.forEach { (k, v) -> map[k.toString()] = normalize(v) }
        }
        is Iterable<*> -> value.map { normalize(it) }
        is Array<*> -> value.map { normalize(it) }
        else -> objectFields(value)
    }

    /**
     * Every non-static, non-transient field is read directly here, private ones included, by its
     * own name and with annotations ignored; Firestore's mapper uses public getters and public
     * fields and honors annotations such as Exclude and PropertyName.
     */
    private fun objectFields(value: Any): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        var type: Class<*>? = value.javaClass
        while (type != null && type != Any::class.java) {
            for (f in type.declaredFields) {
                if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers) || f.isSynthetic || f.name.contains('$')) continue
                if (map.containsKey(f.name)) continue
                f.isAccessible = true
                map[f.name] = normalize(f.get(value))
            }
            type = type.superclass
        }
        return map
    }

    @Suppress("UNCHECKED_CAST")
    fun deepCopy(map: Map<String, Any?>): LinkedHashMap<String, Any?> =
        LinkedHashMap<String, Any?>().also { copy ->
            map.forEach { (k, v) -> copy[k] = if (v is Map<*, *>) deepCopy(v as Map<String, Any?>) else v }
        }

    fun has(fields: Map<String, Any?>, path: String): Boolean {
        var current: Any? = fields
        for (segment in path.split('.')) {
            if (current !is Map<*, *> || !current.containsKey(segment)) return false
            current = current[segment]
        }
        return true
    }

    fun field(fields: Map<String, Any?>, path: String): Any? {
        var current: Any? = fields
        for (segment in path.split('.')) current = (current as? Map<*, *>)?.get(segment) ?: return null
        return current
    }

    @Suppress("UNCHECKED_CAST")
    fun put(fields: MutableMap<String, Any?>, path: String, value: Any?) {
        val segments = path.split('.')
        var current = fields
        for (segment in segments.dropLast(1)) {
            val next = current[segment]
            current = if (next is MutableMap<*, *>) next as MutableMap<String, Any?>
            else LinkedHashMap<String, Any?>().also { current[segment] = it }
        }
        current[segments.last()] = value
    }

    private fun rank(value: Any?): Int = when (value) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        is ByteArray -> 5
        is DocumentReference -> 6
        is List<*> -> 8
        is Map<*, *> -> 9
        else -> 10
    }

    fun sameType(a: Any?, b: Any?) = rank(a) == rank(b)

    /** Firestore's ordering: first by value type, then by value. */
    fun compare(a: Any?, b: Any?): Int {
        val ranks = rank(a).compareTo(rank(b))
        if (ranks != 0) return ranks
        // Ordering differs from Firestore here: NaN sorts above every number instead of below,
        // byte arrays compare as the text of their lists rather than byte by byte, and maps
        // compare as text rather than key by key.
        return when (a) {
            null -> 0
            is Boolean -> a.compareTo(b as Boolean)
            is Long -> if (b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is Timestamp -> a.compareTo(b as Timestamp)
            is String -> a.compareTo(b as String)
            is ByteArray -> a.toList().toString().compareTo((b as ByteArray).toList().toString())
            is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
            is List<*> -> {
                val other = b as List<*>
                a.indices.firstOrNull { it >= other.size || compare(a[it], other[it]) != 0 }
                    ?.let { if (it >= other.size) 1 else compare(a[it], other[it]) }
                    ?: a.size.compareTo(other.size)
            }
            else -> if (a == b) 0 else a.toString().compareTo(b.toString())
        }
    }
}
