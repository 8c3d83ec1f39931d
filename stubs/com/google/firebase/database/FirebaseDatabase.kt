// Stand-in for Firebase Realtime Database (Firebase is not served here): one JSON-like tree kept in
// memory in this process. setValue writes into it; value listeners get the current value when
// added and again after every write that touches their path, delivered on the main looper. A
// transaction reads, changes and writes a value under the tree's lock.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson

class FirebaseDatabase private constructor() {

    private var root: Any? = null
    private val listeners = mutableListOf<Pair<List<String>, ValueEventListener>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    fun getReference(path: String = ""): DatabaseReference = DatabaseReference(this, segments(path))

    /** Empties the tree and drops every listener. */
    fun clear() = synchronized(this) {
        root = null
        listeners.clear()
    }

    internal fun read(path: List<String>): Any? = synchronized(this) { copy(valueAt(root, path)) }

    internal fun write(path: List<String>, value: Any?) {
        val touched = synchronized(this) {
            root = withValue(root, path, normalize(value))
            listeners.filter { (listenerPath, _) -> isPrefix(listenerPath, path) || isPrefix(path, listenerPath) }
        }
        touched.forEach { (listenerPath, listener) -> deliver(listenerPath, listener) }
    }

    internal fun addListener(path: List<String>, listener: ValueEventListener) {
        synchronized(this) { listeners += path to listener }
        deliver(path, listener)
    }

    internal fun removeListener(path: List<String>, listener: ValueEventListener) = synchronized(this) {
        listeners.remove(path to listener)
    }

    /** Runs [handler] on the value at [path] under the tree's lock, writes what it returns, reports on the main looper. */
    internal fun transact(path: List<String>, handler: Transaction.Handler) {
        val committed = synchronized(this) {
            val result = handler.doTransaction(MutableData(read(path)))
            if (result.isSuccess) write(path, result.value)
            result.isSuccess
        }
        val snapshot = DataSnapshot(path.lastOrNull(), read(path))
        mainHandler.post { handler.onComplete(null, committed, snapshot) }
    }

    /** Delivers the value at [path] as of now, unless the listener was removed in the meantime. */
    private fun deliver(path: List<String>, listener: ValueEventListener) {
        val snapshot = DataSnapshot(path.lastOrNull(), read(path))
        mainHandler.post {
            val registered = synchronized(this) { listeners.contains(path to listener) }
            if (registered) listener.onDataChange(snapshot)
        }
    }

    companion object {
        private val default by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = default

        internal fun segments(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        private fun isPrefix(prefix: List<String>, path: List<String>) =
            prefix.size <= path.size && prefix == path.subList(0, prefix.size)

        private fun valueAt(node: Any?, path: List<String>): Any? =
            path.fold(node) { current, key -> (current as? Map<*, *>)?.get(key) }

        /** A copy of [node] with [value] at [path]; empty maps disappear, as in the real tree. */
        private fun withValue(node: Any?, path: List<String>, value: Any?): Any? {
            if (path.isEmpty()) return value
            val map = LinkedHashMap<String, Any?>()
            (node as? Map<*, *>)?.forEach { (k, v) -> map[k.toString()] = v }
            val child = withValue(map[path[0]], path.subList(1, path.size), value)
            if (child == null) map.remove(path[0]) else map[path[0]] = child
            return map.ifEmpty { null }
        }

        private fun copy(node: Any?): Any? = when (node) {
            is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> node.forEach { (k, v) -> m[k.toString()] = copy(v) } }
            else -> node
        }

        /** Numbers become Long or Double, lists become maps keyed by index, objects become maps. */
        private fun normalize(value: Any?): Any? = when (value) {
            null, is Boolean, is String, is Long, is Double -> value
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Number -> value.toDouble()
            is Map<*, *> -> LinkedHashMap<String, Any?>().also { m ->
                value.forEach { (k, v) -> normalize(v)?.let { m[k.toString()] = it } }
            }.ifEmpty { null }
            is Iterable<*> -> normalize(value.withIndex().associate { it.index.toString() to it.value })
            else -> normalize(Gson().fromJson(Gson().toJson(value), Map::class.java))
        }
    }
}

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>,
) {
    val key: String? get() = path.lastOrNull()

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + FirebaseDatabase.segments(pathString))

    fun setValue(value: Any?): Task<Void> {
        database.write(path, value)
        return Tasks.forResult<Void>(null)
    }

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addListener(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.removeListener(path, listener)
    }

    fun runTransaction(handler: Transaction.Handler) = database.transact(path, handler)

    override fun toString(): String = "DatabaseReference(/${path.joinToString("/")})"
}

class DataSnapshot internal constructor(val key: String?, val value: Any?) {
    fun exists(): Boolean = value != null

    override fun toString(): String = "DataSnapshot { key = $key, value = $value }"
}

class MutableData internal constructor(var value: Any?)

class Transaction private constructor() {
    class Result internal constructor(internal val isSuccess: Boolean, internal val value: Any?)

    interface Handler {
        fun doTransaction(currentData: MutableData): Result

        fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?)
    }

    companion object {
        @JvmStatic
        fun success(resultData: MutableData): Result = Result(true, resultData.value)
    }
}

class DatabaseError internal constructor(val code: Int, val message: String) {
    override fun toString(): String = "DatabaseError: $message"
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
