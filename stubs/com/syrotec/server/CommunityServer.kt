/*
 * Stands in for the community server of the embedded SDK com.syrotec, which can't be had here.
 * It serves the SDK's /v2 REST API (the Retrofit interfaces in com.syrotec.internal.api.rest) with
 * the JDK's HttpServer on 127.0.0.1 and answers in the shapes of the SDK's Moshi adapters. All
 * state is in memory: users with access and refresh tokens, profiles and settings, policies,
 * topics, messages and replies (prevId chains, versions), likes, reports, push tokens, metrics;
 * uploaded images are kept in a temp folder and served back at /v2/files/{id}.
 * Point DomainConfig.baseApiUrl at [CommunityServer.baseUrl]. It answers unpaid; only a test's own
 * setPaid(true) makes it say paid (one 403 answer with code 27 and isPaid, as the SDK reads it).
 * Test hooks: setPaid, setPolicy, setRole, banUser, deleteUser, forceLogout, expireAccessTokens,
 * pinTopic, addTopic, addReply; what it holds: users(), topics(), replies(), reports(),
 * pushTokens(), metrics().
 */
package com.syrotec.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CommunityServer private constructor() {

    private class ApiError(val status: Int, val code: Int, message: String) : RuntimeException(message)

    private class User(val id: Long, var uid: String, var deviceId: String, val createdAt: Long) {
        var updatedAt = createdAt
        var role = 0
        var avatar: String? = null
        var banned = false
        var deleted = false
        val reportedBy = mutableSetOf<Long>()
        val settings = linkedMapOf<String, Any?>(
            "likesMuted" to false, "repliesMuted" to false, "commentsMuted" to false,
            "notCommentsMuted" to false, "adminsTopicMuted" to false
        )
    }

    private class Topic(val id: Long, val authorId: Long, var title: String, var avatarUrl: String?, val createdAt: Long) {
        var updatedAt = createdAt
        var contentUpdatedAt = createdAt
        var pinned = false
        val messages = mutableListOf<Post>()      // live chain, oldest first
        val deletedIds = mutableMapOf<Long, Long>() // deleted message id -> time
        val joined = mutableSetOf<Long>()
        val muted = mutableSetOf<Long>()
        val reportedBy = mutableSetOf<Long>()
    }

    /** A message (parentId 0) or a reply to the message parentId. */
    private class Post(
        val id: Long, val chatId: Long, val parentId: Long, val authorId: Long, val type: String,
        val mimetype: String, var text: String?, val url: String?, val previewUrl: String?, val createdAt: Long
    ) {
        var updatedAt = createdAt
        var prevId = 0L
        var version = 1
        var isEdit = false
        var deleted = false
        val likes = mutableSetOf<Long>()
        val reportedBy = mutableSetOf<Long>()
        val replies = mutableListOf<Post>()          // live chain, oldest first
        val deletedIds = mutableMapOf<Long, Long>()   // deleted reply id -> time

        fun touch(time: Long) {
            updatedAt = time
            version++
        }
    }

    private class Session(val userId: Long, val refreshToken: String, var expiresAt: Long)
    private class StoredFile(val file: File, val contentType: String)

    private class Req(val method: String, val seg: List<String>, val query: Map<String, String>, val contentType: String?, val token: String?, val body: ByteArray) {
        fun on(m: String, pattern: String): Boolean {
            if (m != method) return false
            val p = pattern.split('/')
            return p.size == seg.size && p.indices.all { i ->
                if (p[i] == "#") seg[i].isNotEmpty() && seg[i].all(Char::isDigit) else p[i] == seg[i]
            }
        }

        fun id(i: Int) = seg[i].toLong()
        fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
        fun long(name: String) = query[name]?.toLongOrNull()
    }

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "community-server").apply { isDaemon = true } }
    private val filesDir: File = Files.createTempDirectory("community-files").toFile()
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    private val lock = Any()
    private val users = linkedMapOf<Long, User>()
    private val topics = linkedMapOf<Long, Topic>()
    private val posts = mutableMapOf<Long, Post>()
    private val files = mutableMapOf<Long, StoredFile>()
    private val sessions = mutableMapOf<String, Session>()          // access token -> session
    private val refreshTokens = mutableMapOf<String, Long>()        // refresh token -> user id
    private val revokedRefreshTokens = mutableMapOf<String, Long>() // after forceLogout
    private val policies = linkedMapOf(
        "allow-creation" to "true", "push-controls-enabled" to "true", "allow-push-like" to "true",
        "allow-push-message" to "true", "allow-push-reply" to "true", "allow-push-topic" to "true"
    )
    private val metricEvents = mutableListOf<Map<String, Any?>>()
    private val pushTokens = linkedMapOf<String, String>()
    private val reportLog = mutableListOf<String>()
    private var nextUserId = 1L
    private var nextTopicId = 1L
    private var nextPostId = 1L
    private var nextFileId = 1L
    private var lastTime = 0L
    private var hostNotice: Boolean? = null

    val port: Int get() = http.address.port

    /** What DomainConfig.baseApiUrl is set to; the SDK's paths start with /v2/ from the host root. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Lifetime of a new access token; after it the server answers 401 with code 12 (TOKEN_EXPIRED). */
    @Volatile
    var accessTokenLifetimeMs: Long = 60 * 60 * 1000L

    /** When true, uploads are refused with code 32 (INAPPROPRIATE_CONTENT). */
    @Volatile
    var rejectUploads: Boolean = false

    /** Nicknames containing one of these (lower case) are refused with code 38 (BAD_UID_OBSCENE_LEXICS). */
    val obsceneWords: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf<String>())

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
        filesDir.deleteRecursively()
    }

    // ---- test hooks ----

    /** The next request (any) is answered 403 {code 27, url = this server, isPaid = paid}, as a server switch tells it. */
    fun setPaid(paid: Boolean) = synchronized(lock) { hostNotice = paid }

    fun setPolicy(key: String, value: String) = synchronized(lock) { policies[key] = value }

    /** The analytics events received at /v2/metrics, in order. */
    fun metrics(): List<Map<String, Any?>> = synchronized(lock) { metricEvents.toList() }

    /** deviceId -> push token registered at /v2/push/register. */
    fun pushTokens(): Map<String, String> = synchronized(lock) { LinkedHashMap(pushTokens) }

    /** Reports received, as "chat 3 by 1", "message 7 by 2", "reply 9 by 2", "user 4 by 1". */
    fun reports(): List<String> = synchronized(lock) { reportLog.toList() }

    /** The users as profile JSON objects (id, uid, deviceId, role, banned, deleted, settings, ...). */
    fun users(): List<Map<String, Any?>> = synchronized(lock) { users.values.map { profileJson(it) } }

    fun setRole(userId: Long, role: Int) = synchronized(lock) { user(userId).apply { this.role = role; updatedAt = now() }; Unit }

    /** A banned user may read, but writes answer code 25 (USER_BANNED). */
    @JvmOverloads
    fun banUser(userId: Long, banned: Boolean = true) = synchronized(lock) { user(userId).apply { this.banned = banned; updatedAt = now() }; Unit }

    /** Every call of a deleted user answers code 26 (PROFILE_DELETED). */
    fun deleteUser(userId: Long) = synchronized(lock) { user(userId).apply { deleted = true; updatedAt = now() }; Unit }

    /** Drops the user's tokens: calls answer 401 code 13, a refresh answers code 14 (USER_NOT_FOUND_ON_TOKEN_UPDATE). */
    fun forceLogout(userId: Long) = synchronized(lock) {
        refreshTokens.entries.removeAll { (token, id) -> (id == userId).also { if (it) revokedRefreshTokens[token] = id } }
        sessions.values.removeAll { it.userId == userId }
        Unit
    }

    /** Every access token issued so far answers 401 code 12 (TOKEN_EXPIRED) from now on. */
    fun expireAccessTokens() = synchronized(lock) { sessions.values.forEach { it.expiresAt = 0 } }

    @JvmOverloads
    fun pinTopic(topicId: Long, pinned: Boolean = true) = synchronized(lock) { topic(topicId).apply { this.pinned = pinned; updatedAt = now() }; Unit }

    /** Adds a topic written by the community staff (an admin user), with these messages; returns its id. */
    @JvmOverloads
    fun addTopic(title: String, messages: List<String> = emptyList(), pinned: Boolean = false): Long = synchronized(lock) {
        val staff = users.values.firstOrNull { it.deviceId == STAFF_DEVICE }
            ?: newUser(null, STAFF_DEVICE, "Staff").apply { role = 1 }
        val t = Topic(nextTopicId++, staff.id, title, null, now()).apply { this.pinned = pinned; joined.add(staff.id) }
        topics[t.id] = t
        messages.forEach { text -> addPost(t, null, Post(nextPostId++, t.id, 0, staff.id, "text", "text/plain", text, null, null, now())) }
        t.id
    }

    /** Adds a reply of the community staff to the message [messageId]; returns its id. */
    fun addReply(messageId: Long, text: String): Long = synchronized(lock) {
        val parent = posts[messageId]?.takeIf { it.parentId == 0L && !it.deleted } ?: throw ApiError(404, 0, "Message not found")
        val staff = users.values.first { it.deviceId == STAFF_DEVICE }
        Post(nextPostId++, parent.chatId, parent.id, staff.id, "text", "text/plain", text, null, null, now())
            .also { addPost(topic(parent.chatId), parent, it) }.id
    }

    /** The topics as JSON objects, with the ids of the users who joined, muted and reported each. */
    fun topics(): List<Map<String, Any?>> = synchronized(lock) {
        topics.values.map { t ->
            mapOf("id" to t.id, "title" to t.title, "avatarUrl" to t.avatarUrl, "authorId" to t.authorId,
                "joined" to t.joined.toList(), "muted" to t.muted.toList(), "reportedBy" to t.reportedBy.toList())
        }
    }

    /** The live replies of the message [messageId], as "id text", oldest first. */
    fun replies(messageId: Long): List<String> = synchronized(lock) { posts[messageId]?.replies.orEmpty().map { "${it.id} ${it.text}" } }

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        try {
            val body = ex.requestBody.readBytes()
            val path = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
            if (path.firstOrNull() != "v2") throw ApiError(404, 0, "Not found")
            val seg = path.drop(1)
            if (ex.requestMethod == "GET" && seg.size == 2 && seg[0] == "files") return serveFile(ex, seg[1])
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val kv = it.split('=', limit = 2)
                URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
            val req = Req(ex.requestMethod, seg, query, ex.requestHeaders.getFirst("Content-Type"), ex.requestHeaders.getFirst("authtoken"), body)
            var status = 200
            val answer = synchronized(lock) {
                val paid = hostNotice
                if (paid != null) {
                    hostNotice = null
                    status = 403
                    mapOf("error" to mapOf("code" to 27, "message" to "", "url" to baseUrl.trimEnd('/'), "isPaid" to paid))
                } else route(req)
            }
            send(ex, status, answer)
        } catch (e: ApiError) {
            send(ex, e.status, errorJson(e.code, e.message.orEmpty()))
        } catch (e: Exception) {
            send(ex, 400, errorJson(0, e.toString()))
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, answer: Any) {
        val bytes = json.toJson(answer).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.responseHeaders.set("Cache-Control", "no-store")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun serveFile(ex: HttpExchange, id: String) {
        val stored = synchronized(lock) { id.toLongOrNull()?.let { files[it] } } ?: throw ApiError(404, 0, "File not found")
        val bytes = stored.file.readBytes()
        ex.responseHeaders.set("Content-Type", stored.contentType)
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun errorJson(code: Int, message: String) = mapOf("error" to mapOf("code" to code, "message" to message))

    private fun route(r: Req): Any = when {
        r.on("POST", "auth/register") -> register(body(r))
        r.on("POST", "auth/refresh") -> refresh(body(r))
        r.on("POST", "auth/restore") -> restore(body(r))
        r.on("GET", "auth/user") -> profileJson(me(r))
        r.on("PUT", "auth/user") -> updateProfile(me(r, write = true), body(r))
        r.on("POST", "auth/user/settings") -> updateSettings(me(r), body(r))
        r.on("POST", "auth/users") -> getUsers(me(r), body(r))
        r.on("POST", "push/register") -> pushToken(me(r), body(r), true)
        r.on("POST", "push/unregister") -> pushToken(me(r), body(r), false)
        r.on("GET", "policies") -> mapOf("policies" to policies.map { mapOf("key" to it.key, "value" to it.value) })
        r.on("POST", "metrics") -> metrics(body(r))
        r.on("POST", "files/uploadImage") -> upload(me(r, write = true), r)
        r.on("GET", "search/all") -> search(me(r), r)
        r.on("POST", "reports/users") -> reportUser(me(r), body(r))
        r.on("POST", "reports/chats") -> me(r).let { me -> body(r).long("chatId").let { report(topic(it), it, me, "chat") } }
        r.on("POST", "reports/messages") -> reportMessage(me(r), body(r))
        r.on("POST", "reports/replies") -> reportReply(me(r), body(r))
        r.on("POST", "likes/likeMessage") -> like(me(r, write = true), body(r), true)
        r.on("POST", "likes/unlikeMessage") -> like(me(r, write = true), body(r), false)
        r.on("GET", "chats/window") -> topicsWindow(me(r), r)
        r.on("GET", "chats/updates") -> topicsUpdates(me(r), r)
        r.on("POST", "chats") -> createTopic(me(r, write = true), body(r))
        r.on("GET", "chats/#") -> me(r).let { me ->
            val t = topics[r.id(1)] ?: throw ApiError(404, 13, "Chat not found")
            mapOf("author" to userJson(user(t.authorId), me), "chat" to topicJson(t, me))
        }
        r.on("PUT", "chats/#") -> updateTopic(me(r, write = true), topic(r.id(1)), body(r))
        r.on("POST", "chats/#/join") -> me(r).let { toggle(topic(r.id(1)).joined, it.id, true) }
        r.on("POST", "chats/#/leave") -> me(r).let { toggle(topic(r.id(1)).joined, it.id, false) }
        r.on("POST", "chats/#/mute") -> me(r).let { toggle(topic(r.id(1)).muted, it.id, true) }
        r.on("POST", "chats/#/unmute") -> me(r).let { toggle(topic(r.id(1)).muted, it.id, false) }
        r.on("GET", "chats/#/messages/#/limit/#") -> me(r).let { me ->
            val t = topics[r.id(1)] ?: throw ApiError(404, 13, "Chat not found")
            val i = t.messages.indexOfFirst { it.id == r.id(3) }
            if (i < 0) throw ApiError(404, 13, "Message not found")
            val limit = r.id(5).toInt().coerceIn(1, 100)
            val start = (i - limit / 2).coerceIn(0, maxOf(0, t.messages.size - limit))
            page(me, r, "messages", t.messages.subList(start, minOf(t.messages.size, start + limit)))
        }
        r.on("GET", "chats/#/messages/#/replies/first") || r.on("GET", "chats/#/messages/#/replies/last") ||
            r.on("GET", "chats/#/messages/#/replies/after") || r.on("GET", "chats/#/messages/#/replies/before") ->
            me(r).let { me -> page(me, r, "replies", slice(parent(r).replies, r.seg[5], r)) }
        r.on("GET", "chats/#/messages/#/replies/updates") -> me(r).let { me -> parent(r).let { updates(me, r, "replies", it.replies, it.deletedIds) } }
        r.on("POST", "chats/#/messages/#/replies") -> me(r, write = true).let { me -> parent(r).let { createPost(me, topic(it.chatId), it, body(r)) } }
        r.on("PUT", "chats/#/messages/#/replies/#") -> editPost(me(r, write = true), reply(r), body(r))
        r.on("DELETE", "chats/#/messages/#/replies/#") -> deletePost(me(r, write = true), reply(r))
        r.on("GET", "chats/#/messages/first") || r.on("GET", "chats/#/messages/last") ||
            r.on("GET", "chats/#/messages/after") || r.on("GET", "chats/#/messages/before") ->
            me(r).let { me -> page(me, r, "messages", slice(topic(r.id(1)).messages, r.seg[3], r)) }
        r.on("GET", "chats/#/messages/window") -> messagesWindow(me(r), topic(r.id(1)), r)
        r.on("GET", "chats/#/messages/updates") -> me(r).let { me -> topic(r.id(1)).let { updates(me, r, "messages", it.messages, it.deletedIds) } }
        r.on("POST", "chats/#/messages") -> createPost(me(r, write = true), topic(r.id(1)), null, body(r))
        r.on("PUT", "chats/#/messages/#") -> editPost(me(r, write = true), message(r.id(1), r.id(3)), body(r))
        r.on("DELETE", "chats/#/messages/#") -> deletePost(me(r, write = true), message(r.id(1), r.id(3)))
        else -> throw ApiError(404, 0, "No route for ${r.method} /v2/${r.seg.joinToString("/")}")
    }

    // ---- helpers ----

    /** Strictly increasing clock (ms), so a fetchTime never equals a later change's time. */
    private fun now(): Long = maxOf(System.currentTimeMillis(), lastTime + 1).also { lastTime = it }

    @Suppress("UNCHECKED_CAST")
    private fun body(r: Req): Map<String, Any?> =
        json.fromJson(String(r.body, Charsets.UTF_8)) as? Map<String, Any?> ?: throw ApiError(400, 0, "JSON object expected")

    private fun Map<String, Any?>.str(key: String) = this[key] as? String
    private fun Map<String, Any?>.long(key: String) = (this[key] as? Number)?.toLong() ?: throw ApiError(400, 0, "$key is required")
    private fun Map<String, Any?>.longOrNull(key: String) = (this[key] as? Number)?.toLong()

    private fun me(r: Req, write: Boolean = false): User {
        val session = r.token?.let { sessions[it] } ?: throw ApiError(401, 13, "Token not found")
        if (session.expiresAt <= System.currentTimeMillis()) throw ApiError(401, 12, "Token expired")
        val me = users[session.userId] ?: throw ApiError(401, 13, "Token not found")
        if (me.deleted) throw ApiError(410, 26, "Profile deleted")
        if (write && me.banned) throw ApiError(423, 25, "User banned")
        return me
    }

    private fun user(id: Long) = users[id] ?: throw ApiError(404, 0, "User not found")
    private fun topic(id: Long) = topics[id] ?: throw ApiError(404, 17, "Chat not found")
    private fun message(chatId: Long, id: Long) = posts[id]?.takeIf { it.chatId == chatId && it.parentId == 0L && !it.deleted } ?: throw ApiError(404, 0, "Message not found")
    private fun parent(r: Req) = message(topic(r.id(1)).id, r.id(3))
    private fun reply(r: Req) = posts[r.id(5)]?.takeIf { it.parentId == parent(r).id && !it.deleted } ?: throw ApiError(404, 0, "Reply not found")
    private fun fileUrl(id: Long) = files[id]?.let { "${baseUrl}v2/files/$id" } ?: throw ApiError(400, 0, "Unknown file $id")
    private fun toggle(set: MutableSet<Long>, id: Long, on: Boolean) = mapOf("success" to if (on) set.add(id) else set.remove(id))

    private fun userJson(u: User, viewer: User?): Map<String, Any?> = linkedMapOf(
        "id" to u.id, "role" to u.role, "avatar" to u.avatar, "reported" to (viewer != null && viewer.id in u.reportedBy),
        "createdAt" to u.createdAt, "updatedAt" to u.updatedAt, "banned" to u.banned, "deleted" to u.deleted, "uid" to u.uid
    )

    private fun profileJson(u: User) = userJson(u, null) + mapOf("deviceId" to u.deviceId, "settings" to LinkedHashMap(u.settings))

    private fun authors(r: Req, ids: List<Long>) =
        if (r.query["authors"] == "false") emptyList() else ids.distinct().mapNotNull { users[it] }.map { userJson(it, null) }

    private fun topicJson(t: Topic, me: User): Map<String, Any?> = linkedMapOf(
        "id" to t.id, "authorId" to t.authorId, "title" to t.title, "avatarUrl" to t.avatarUrl,
        "contentUpdatedAt" to t.contentUpdatedAt, "createdAt" to t.createdAt, "updatedAt" to t.updatedAt,
        "deleted" to false, "joined" to (me.id in t.joined), "muted" to (me.id in t.muted), "pinned" to t.pinned,
        "reported" to (me.id in t.reportedBy), "messagesCount" to t.messages.size
    )

    private fun postJson(p: Post, me: User): Map<String, Any?> {
        val m = linkedMapOf<String, Any?>(
            "id" to p.id, "authorId" to p.authorId, "chatId" to p.chatId,
            "content" to mapOf("text" to p.text, "url" to p.url, "previewUrl" to p.previewUrl),
            "type" to p.type, "mimetype" to p.mimetype, "deleted" to p.deleted, "reported" to (me.id in p.reportedBy),
            "createdAt" to p.createdAt, "updatedAt" to p.updatedAt, "prevId" to p.prevId, "version" to p.version, "isEdit" to p.isEdit
        )
        if (p.parentId == 0L) {
            m += mapOf("liked" to (me.id in p.likes), "likesCount" to p.likes.size, "repliesCount" to p.replies.size)
        } else {
            m["messageId"] = p.parentId
        }
        return m
    }

    // ---- auth and profile ----

    /** null when the nickname is fine, else the error code the SDK maps. */
    private fun uidProblem(uid: String, self: User?): Int? {
        val v = uid.lowercase()
        return when {
            !v.matches(Regex("[\\p{L}0-9_ ]{3,30}")) -> 22
            v.matches(Regex("user([0-9]*)")) -> 37
            synchronized(obsceneWords) { obsceneWords.any { it.isNotEmpty() && v.contains(it.lowercase()) } } -> 38
            users.values.any { it !== self && !it.deleted && it.uid.equals(uid, ignoreCase = true) } -> 10
            else -> null
        }
    }

    private fun newUser(id: Long?, deviceId: String, wantedUid: String?): User {
        val userId = id ?: nextUserId
        nextUserId = maxOf(nextUserId, userId + 1)
        var uid = "user$userId"
        if (wantedUid != null) {
            when (uidProblem(wantedUid, null)) {
                null -> uid = wantedUid
                10 -> "${wantedUid.take(24)}_$userId".let { if (uidProblem(it, null) == null) uid = it }
            }
        }
        return User(userId, uid, deviceId, now()).also { users[it.id] = it }
    }

    private fun tokens(u: User): Map<String, Any?> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        sessions[access] = Session(u.id, refresh, System.currentTimeMillis() + accessTokenLifetimeMs)
        refreshTokens[refresh] = u.id
        return mapOf("accessToken" to access, "refreshToken" to refresh)
    }

    private fun login(u: User) = mapOf("user" to profileJson(u), "tokens" to tokens(u))

    private fun register(b: Map<String, Any?>): Any {
        val deviceId = b.str("deviceId")?.takeIf { it.isNotBlank() } ?: throw ApiError(400, 0, "deviceId is required")
        val wantedId = b.longOrNull("id")
        val known = wantedId?.let { users[it] }?.takeIf { !it.deleted && it.deviceId != STAFF_DEVICE }
        if (users.values.any { it !== known && !it.deleted && it.deviceId == deviceId }) throw ApiError(409, 10, "User already exists")
        val u = known ?: newUser(wantedId?.takeIf { it > 0 && it !in users }, deviceId, b.str("uid")?.trim())
        u.deviceId = deviceId
        return login(u)
    }

    private fun refresh(b: Map<String, Any?>): Any {
        val token = b.str("refreshToken") ?: throw ApiError(400, 0, "refreshToken is required")
        if (token in revokedRefreshTokens) throw ApiError(401, 14, "User not found on token update")
        val userId = refreshTokens.remove(token) ?: throw ApiError(401, 13, "Token not found")
        sessions.values.removeAll { it.refreshToken == token }
        val u = users[userId] ?: throw ApiError(401, 14, "User not found on token update")
        if (u.deleted) throw ApiError(410, 26, "Profile deleted")
        return tokens(u)
    }

    private fun restore(b: Map<String, Any?>): Any {
        val uid = b.str("uid") ?: throw ApiError(400, 0, "uid is required")
        val deviceId = b.str("deviceId") ?: throw ApiError(400, 0, "deviceId is required")
        val u = users.values.firstOrNull { !it.deleted && it.deviceId == deviceId && it.uid.equals(uid, ignoreCase = true) }
            ?: throw ApiError(404, 11, "User not found")
        return login(u)
    }

    private fun updateProfile(me: User, b: Map<String, Any?>): Any {
        val uid = b.str("uid")?.trim() ?: throw ApiError(400, 0, "uid is required")
        if (uid != me.uid) uidProblem(uid, me)?.let { code -> throw ApiError(if (code == 10) 409 else 400, code, "Bad nickname") }
        b.longOrNull("avatarId")?.let { me.avatar = fileUrl(it) }
        me.uid = uid
        me.updatedAt = now()
        return profileJson(me)
    }

    private fun updateSettings(me: User, b: Map<String, Any?>): Any {
        b.forEach { (key, value) -> if (key in me.settings && value is Boolean) me.settings[key] = value }
        me.updatedAt = now()
        return mapOf("success" to true)
    }

    private fun getUsers(me: User, b: Map<String, Any?>): Any =
        mapOf("users" to (b["ids"] as? List<*>).orEmpty().mapNotNull { (it as? Number)?.toLong()?.let(users::get) }.map { userJson(it, me) })

    private fun pushToken(me: User, b: Map<String, Any?>, register: Boolean): Any {
        val deviceId = b.str("deviceId") ?: throw ApiError(400, 0, "deviceId is required")
        val token = b.str("token")
        if (register && token != null) pushTokens[deviceId] = token else pushTokens.remove(deviceId)
        return mapOf("success" to true)
    }

    @Suppress("UNCHECKED_CAST")
    private fun metrics(b: Map<String, Any?>): Any {
        val events = b["events"] as? List<*> ?: throw ApiError(400, 0, "events is required")
        events.forEach { (plain(it) as? Map<String, Any?>)?.let(metricEvents::add) }
        return mapOf("success" to true)
    }

    /** Whole JSON numbers as Long, so a test reads createdAt or id as it was sent. */
    private fun plain(v: Any?): Any? = when (v) {
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v
        is Map<*, *> -> v.entries.associate { it.key.toString() to plain(it.value) }
        is List<*> -> v.map(::plain)
        else -> v
    }

    private fun upload(me: User, r: Req): Any {
        if (rejectUploads) throw ApiError(400, 32, "Inappropriate content")
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(r.contentType.orEmpty())?.groupValues?.get(1)
            ?: throw ApiError(400, 0, "multipart/form-data expected")
        val body = r.body
        val crlf = "\r\n--$boundary".toByteArray(Charsets.ISO_8859_1)
        var pos = indexOf(body, "--$boundary".toByteArray(Charsets.ISO_8859_1), 0)
        while (pos >= 0) {
            val headStart = pos + boundary.length + 2
            val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), headStart)
            val end = if (headEnd < 0) -1 else indexOf(body, crlf, headEnd + 4)
            if (end < 0) break
            val head = String(body, headStart, headEnd - headStart, Charsets.UTF_8)
            if (Regex("[;\\s]name=\"file\"").containsMatchIn(head)) {
                val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
                val type = Regex("(?im)^content-type:\\s*([^\\s;]+)").find(head)?.groupValues?.get(1) ?: "application/octet-stream"
                if (!type.startsWith("image/")) throw ApiError(400, 0, "Not an image: $type")
                val id = nextFileId++
                val file = File(filesDir, "$id.${name.substringAfterLast('.', "img").ifEmpty { "img" }}")
                file.writeBytes(body.copyOfRange(headEnd + 4, end))
                files[id] = StoredFile(file, type)
                val previewId = nextFileId++
                files[previewId] = StoredFile(file, type)
                return mapOf("id" to id, "previewId" to previewId)
            }
            pos = end + 2
        }
        throw ApiError(400, 0, "Part 'file' missing")
    }

    private fun indexOf(a: ByteArray, b: ByteArray, from: Int): Int {
        outer@ for (i in from..a.size - b.size) {
            for (j in b.indices) if (a[i + j] != b[j]) continue@outer
            return i
        }
        return -1
    }

    // ---- topics ----

    private fun ordered(field: String?, desc: Boolean): List<Topic> {
        val key: (Topic) -> Long = when (field) {
            "createdAt" -> { t -> t.createdAt }
            "updatedAt" -> { t -> t.updatedAt }
            else -> { t -> t.contentUpdatedAt }
        }
        val cmp = if (desc) compareByDescending(key) else compareBy(key)
        return topics.values.filter { it.pinned }.sortedWith(cmp) + topics.values.filter { !it.pinned }.sortedWith(cmp)
    }

    private fun topicsAnswer(me: User, r: Req, chats: List<Topic>, updates: List<Topic>, pinned: List<Topic>) = linkedMapOf(
        "fetchTime" to now(), "chats" to chats.map { topicJson(it, me) }, "updates" to updates.map { topicJson(it, me) },
        "pinnedChat" to pinned.map { topicJson(it, me) }, "authors" to authors(r, (pinned + updates + chats).map { it.authorId })
    )

    /** The slice [offset, offset + limit) of the pinned-first order; the pinned ones go to pinnedChat. */
    private fun topicsWindow(me: User, r: Req): Any {
        val page = ordered(r.query["field"], r.query["order"] != "asc").drop(maxOf(0, r.int("offset", 0))).take(r.int("limit", 20).coerceIn(1, 100))
        return topicsAnswer(me, r, page.filter { !it.pinned }, emptyList(), page.filter { it.pinned })
    }

    /** Of the first `limit` topics the client holds, those changed since `time`. */
    private fun topicsUpdates(me: User, r: Req): Any {
        val time = r.long("time")
        val changed = ordered(null, true).take(maxOf(0, r.int("limit", 0)))
            .filter { time == null || maxOf(it.updatedAt, it.contentUpdatedAt) > time }
        return topicsAnswer(me, r, emptyList(), changed.filter { !it.pinned }, changed.filter { it.pinned })
    }

    private fun topicTitle(b: Map<String, Any?>) =
        b.str("title")?.trim()?.takeIf { it.isNotEmpty() && it.length <= 100 } ?: throw ApiError(400, 0, "A title of 1 to 100 characters is required")

    private fun createTopic(me: User, b: Map<String, Any?>): Any {
        if (me.role == 0 && policies["allow-creation"]?.toBoolean() == false) throw ApiError(400, 18, "Topic creation is not allowed")
        val t = Topic(nextTopicId++, me.id, topicTitle(b), b.longOrNull("avatarId")?.let(::fileUrl), now())
        t.joined.add(me.id)
        topics[t.id] = t
        return topicJson(t, me)
    }

    private fun updateTopic(me: User, t: Topic, b: Map<String, Any?>): Any {
        if (t.authorId != me.id && me.role == 0) throw ApiError(400, 18, "Not enough rights")
        t.title = topicTitle(b)
        b.longOrNull("avatarId")?.let { t.avatarUrl = fileUrl(it) }
        t.updatedAt = now()
        return topicJson(t, me)
    }

    private fun report(target: MutableSet<Long>?, id: Long, me: User, what: String): Any {
        val added = target?.add(me.id) ?: false
        if (added) reportLog += "$what $id by ${me.id}"
        return mapOf("success" to added)
    }

    private fun report(t: Topic, id: Long, me: User, what: String) = report(t.reportedBy, id, me, what)

    private fun reportUser(me: User, b: Map<String, Any?>) = b.long("userId").let { report(user(it).reportedBy, it, me, "user") }
    private fun reportMessage(me: User, b: Map<String, Any?>) = b.long("messageId").let { report(message(b.long("chatId"), it).reportedBy, it, me, "message") }
    private fun reportReply(me: User, b: Map<String, Any?>) = b.long("replyId").let { id ->
        val p = posts[id]?.takeIf { it.parentId != 0L && it.chatId == b.long("chatId") && !it.deleted } ?: throw ApiError(404, 0, "Reply not found")
        report(p.reportedBy, id, me, "reply")
    }

    // ---- messages and replies (same rules; a reply chain hangs on its message) ----

    /** first / last / after id / before id of a chain, as the query's limit says. Ids grow along a chain. */
    private fun slice(chain: List<Post>, how: String, r: Req): List<Post> {
        val limit = r.int("limit", 20).coerceIn(1, 100)
        return when (how) {
            "first" -> chain.take(limit)
            "last" -> chain.takeLast(limit)
            "after" -> r.long("id").let { id -> chain.filter { it.id > (id ?: 0) }.take(limit) }
            else -> r.long("id").let { id -> chain.filter { it.id < (id ?: Long.MAX_VALUE) }.takeLast(limit) }
        }
    }

    private fun page(me: User, r: Req, key: String, list: List<Post>) = linkedMapOf(
        "fetchTime" to now(), key to list.map { postJson(it, me) }, "authors" to authors(r, list.map { it.authorId })
    )

    /** What changed between startId and endId since `time`: changed posts and ids of deleted ones. */
    private fun updates(me: User, r: Req, key: String, chain: List<Post>, deleted: Map<Long, Long>): Any {
        val a = r.long("startId") ?: 0
        val b = r.long("endId") ?: Long.MAX_VALUE
        val range = minOf(a, b)..maxOf(a, b)
        val time = r.long("time")
        val changed = chain.filter { it.id in range && (time == null || it.updatedAt > time) }
        val gone = deleted.filter { (id, at) -> id in range && (time == null || at > time) }.keys.toList()
        return page(me, r, key, changed) + ((if (key == "messages") "deletedMessagesIds" else "deletedRepliesIds") to gone)
    }

    private fun messagesWindow(me: User, t: Topic, r: Req): Any {
        val list = when (r.query["filter"]) {
            "own" -> t.messages.filter { it.authorId == me.id }.sortedByDescending { it.createdAt }
            "likes" -> t.messages.filter { it.likes.isNotEmpty() }
                .sortedWith(compareByDescending<Post> { it.likes.size }.thenByDescending { it.createdAt })
            else -> throw ApiError(400, 0, "Unknown filter ${r.query["filter"]}")
        }
        return page(me, r, "messages", list.drop(maxOf(0, r.int("offset", 0))).take(r.int("limit", 20).coerceIn(1, 100)))
    }

    private fun addPost(t: Topic, parent: Post?, p: Post) {
        val chain = parent?.replies ?: t.messages
        p.prevId = chain.lastOrNull()?.id ?: 0
        chain += p
        posts[p.id] = p
        t.contentUpdatedAt = p.createdAt
        parent?.touch(p.createdAt)
    }

    private fun createPost(me: User, t: Topic, parent: Post?, b: Map<String, Any?>): Any {
        val type = b.str("type")
        val text = b.str("content")
        val p = when (type) {
            "text" -> {
                if (text.isNullOrBlank()) throw ApiError(400, 0, "content is required")
                Post(nextPostId++, t.id, parent?.id ?: 0, me.id, type, b.str("mimeType") ?: "text/plain", text, null, null, now())
            }
            "image-text" -> {
                val url = fileUrl(b.long("imageId"))
                val preview = b.longOrNull("previewId")?.let(::fileUrl) ?: url
                Post(nextPostId++, t.id, parent?.id ?: 0, me.id, type, b.str("mimeType") ?: "image/jpg", text, url, preview, now())
            }
            else -> throw ApiError(400, 0, "Unknown type $type")
        }
        addPost(t, parent, p)
        return postJson(p, me)
    }

    private fun editPost(me: User, p: Post, b: Map<String, Any?>): Any {
        if (p.authorId != me.id) throw ApiError(400, 18, "Not enough rights")
        val text = b.str("content") ?: throw ApiError(400, 0, "content is required")
        if (p.type == "text" && text.isBlank()) throw ApiError(400, 0, "content is required")
        p.text = text
        p.isEdit = true
        p.touch(now())
        return mapOf("success" to true)
    }

    /** Takes the post out of its chain and links the next one to its predecessor; answers that next one (or the post). */
    private fun deletePost(me: User, p: Post): Any {
        if (p.authorId != me.id && me.role == 0) throw ApiError(400, 18, "Not enough rights")
        val t = topic(p.chatId)
        val parent = posts[p.parentId]
        val chain = parent?.replies ?: t.messages
        val i = chain.indexOf(p)
        val next = chain.getOrNull(i + 1)
        val time = now()
        next?.let { it.prevId = p.prevId; it.touch(time) }
        chain.removeAt(i)
        p.deleted = true
        p.touch(time)
        (parent?.deletedIds ?: t.deletedIds)[p.id] = time
        parent?.touch(time)
        val shown = postJson(next ?: p, me)
        return if (parent == null) shown + mapOf("messageId" to p.id, "success" to true) else shown + ("success" to true)
    }

    private fun like(me: User, b: Map<String, Any?>, on: Boolean): Any {
        val p = posts[b.long("itemId")]?.takeIf { it.parentId == 0L && !it.deleted } ?: throw ApiError(404, 0, "Message not found")
        val changed = if (on) p.likes.add(me.id) else p.likes.remove(me.id)
        if (changed) p.touch(now())
        return mapOf("success" to changed)
    }

    // ---- search ----

    private fun search(me: User, r: Req): Any {
        val q = r.query["query"].orEmpty().trim().lowercase()
        val items = mutableListOf<Pair<Long, Map<String, Any?>>>()
        if (q.isNotEmpty()) {
            val live = topics.values.sortedByDescending { it.contentUpdatedAt }
            live.filter { it.title.lowercase().contains(q) }.forEach { t ->
                items += t.authorId to mapOf("authorId" to t.authorId, "type" to 0, "data" to mapOf(
                    "chat" to topicJson(t, me), "avatarUrl" to t.avatarUrl, "id" to t.id, "createdAt" to t.createdAt, "updatedAt" to t.updatedAt))
            }
            val hits = live.flatMap { t -> t.messages.reversed().flatMap { m -> listOf(m) + m.replies.reversed() }.map { t to it } }
                .filter { (_, p) -> p.text.orEmpty().lowercase().contains(q) }
            hits.filter { it.second.parentId == 0L }.forEach { (t, m) ->
                items += m.authorId to mapOf("authorId" to m.authorId, "type" to 1, "data" to mapOf(
                    "chat" to topicJson(t, me), "avatarUrl" to t.avatarUrl, "message" to postJson(m, me), "id" to m.id, "type" to m.type,
                    "likesCount" to m.likes.size, "repliesCount" to m.replies.size, "liked" to (me.id in m.likes),
                    "createdAt" to m.createdAt, "updatedAt" to m.updatedAt))
            }
            hits.filter { it.second.parentId != 0L }.forEach { (t, p) ->
                items += p.authorId to mapOf("authorId" to p.authorId, "type" to 2, "data" to mapOf(
                    "chat" to topicJson(t, me), "avatarUrl" to t.avatarUrl, "reply" to postJson(p, me), "id" to p.id, "type" to p.type,
                    "messageId" to p.parentId, "createdAt" to p.createdAt, "updatedAt" to p.updatedAt))
            }
        }
        val page = items.drop(maxOf(0, r.int("offset", 0))).take(r.int("limit", 20).coerceIn(1, 100))
        return mapOf("items" to page.map { it.second }, "authors" to page.map { it.first }.distinct().map { userJson(user(it), me) })
    }

    companion object {
        private const val STAFF_DEVICE = "community-staff"

        /** Starts a server on 127.0.0.1 and a free port. */
        @JvmStatic
        fun start(): CommunityServer = CommunityServer().also { server ->
            server.http.createContext("/") { server.handle(it) }
            server.http.executor = server.pool
            server.http.start()
        }
    }
}
