/*
 * Stands in for SPID, the public digital identity sign-in that the RdC and INPS portals send the
 * app's web dialog (spid/NewWebDialog) to. A plain stand-in on 127.0.0.1: a login page and the
 * redirect back to the portal; it checks nothing but that username and password are not empty.
 * The sessions it opens are kept in [SpidServer.sessions], which each portal replacement checks.
 *
 * The flow, portal side: a portal page asked for without a valid session cookie answers 302 to
 * [loginUrl] (back = that page). GET login.jsp shows a form (inputs with ids username and
 * password, which NewWebDialog fills by JavaScript); POST login.jsp with both filled opens a
 * session and answers 302 to back?spidSession=<id>, else 302 to back?spidError=1. The portal hands
 * that return to [answerReturn], which sets the portal's own session cookie (its value is the
 * session id) and redirects to back, or to the portal's error page; the portal's pages and API
 * then check the cookie with [session].
 *
 * How a test logs in (NewWebDialog's WebView loads nothing under Robolectric; the test plays it):
 *  1. SpidServer.start(), then the portal replacement with it; set the system property
 *     rdc.host.<portal host> to the portal's baseUrl before the app starts (AppTest clears the
 *     rdc.host.* properties, the sessions and the cookies after each test);
 *  2. open the dialog as a user does (the screen's Accedi, then fill and confirm the credentials
 *     that askForCredentials asks for);
 *  3. AppTest.loginThroughDialog(activity): from the dialog WebView's last loaded URL it fetches
 *     each page over HTTP with CookieManager's cookies, copies each Set-Cookie into CookieManager,
 *     follows redirects and calls the WebViewClient's onPageStarted / onPageFinished; on login.jsp
 *     it reads the username and password that the dialog injected by JavaScript and posts the
 *     form; for a page's script fetch("url", {"headers": {...}}) it calls shouldInterceptRequest
 *     as that request would. The dialog then stores the portal's cookie and headers in PH, posts
 *     SPID_DIALOG to the screen that opened it and closes.
 */
package portals

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class SpidServer private constructor() {

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "spid-server").apply { isDaemon = true } }

    /** The usernames that signed in, in order. */
    val signIns: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf<String>())

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    /** The login page that signs in and returns to [back]. */
    fun loginUrl(back: String) = "$baseUrl/login.jsp?back=" + enc(back)

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        try {
            val query = params(ex.requestURI.rawQuery)
            val back = query["back"]
            if (ex.requestURI.path != "/login.jsp" || back == null) return send(ex, 404, "Pagina non trovata")
            if (ex.requestMethod == "GET") {
                val action = "login.jsp?back=" + enc(back)
                return send(ex, 200, "<html><body><h1>Entra con SPID</h1>" +
                        "<form method=\"post\" action=\"${action.replace("&", "&amp;")}\">" +
                        "<input id=\"username\" name=\"username\"/>" +
                        "<input id=\"password\" name=\"password\" type=\"password\"/>" +
                        "<button type=\"submit\">Entra</button></form></body></html>")
            }
            val form = params(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val username = form["username"].orEmpty()
            val sep = if ('?' in back) '&' else '?'
            val next = if (username.isBlank() || form["password"].isNullOrBlank()) "${back}${sep}spidError=1"
            else "${back}${sep}spidSession=" + sessions.open(username).also { signIns += username }
            redirect(ex, next)
        } catch (e: Exception) {
            send(ex, 500, e.toString())
        } finally {
            ex.close()
        }
    }

    /** The open sign-in sessions, by id. */
    class Sessions {
        private val users = ConcurrentHashMap<String, String>()
        fun open(username: String): String = UUID.randomUUID().toString().also { users[it] = username }
        fun isValid(id: String?): Boolean = id != null && users.containsKey(id)
        fun user(id: String?): String? = id?.let { users[it] }
        /** Ends one session (a log-out or an expiry): the portals then refuse its cookie. */
        fun end(id: String) { users.remove(id) }
        fun clear() = users.clear()
    }

    companion object {
        val sessions = Sessions()

        fun start(): SpidServer = SpidServer().also { s ->
            s.http.createContext("/") { s.handle(it) }
            s.http.executor = s.pool
            s.http.start()
        }

        /**
         * For a portal page handler: answers a return from the sign-in, if [ex]'s query holds
         * one. A good session sets cookie [cookie] to it and redirects to the page without the
         * query; a refusal redirects to [errorPage]. True when it answered.
         */
        fun answerReturn(ex: HttpExchange, cookie: String, errorPage: String): Boolean {
            val query = params(ex.requestURI.rawQuery)
            val id = query["spidSession"]
            when {
                query.containsKey("spidError") -> redirect(ex, errorPage)
                id != null && sessions.isValid(id) -> {
                    ex.responseHeaders.add("Set-Cookie", "$cookie=$id; Path=/; HttpOnly")
                    redirect(ex, ex.requestURI.path)
                }
                else -> return false
            }
            return true
        }

        /** The valid session id in [ex]'s cookie [cookie], or null. */
        fun session(ex: HttpExchange, cookie: String): String? =
            ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
                .map { it.trim().split('=', limit = 2) }
                .firstOrNull { it.size == 2 && it[0] == cookie && sessions.isValid(it[1]) }?.get(1)

        fun params(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { p -> p.split('=', limit = 2).let { dec(it[0]) to dec(it.getOrElse(1) { "" }) } }

        fun send(ex: HttpExchange, status: Int, body: String, type: String = "text/html; charset=utf-8") {
            val bytes = body.toByteArray()
            ex.responseHeaders.set("Content-Type", type)
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
        }

        fun redirect(ex: HttpExchange, location: String) {
            ex.responseHeaders.set("Location", location)
            ex.sendResponseHeaders(302, -1)
        }

        private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
        private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")
    }
}
