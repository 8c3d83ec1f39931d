/*
 * Stands in for the RSS feeds the app reads (bonusepagamenti.it's WordPress feeds /tag/<tag>/feed/
 * and /<category>/feed/, and the ADI simulator's other feed host), which can't be had here. It
 * serves, with the JDK's HttpServer on 127.0.0.1, an RSS 2.0 channel of the items put in for a feed
 * path, and 404 for a path that holds none. It keeps the paths it was asked for.
 * Point a host at it with -Drdc.host.<host>=[RssServer.baseUrl] (e.g. rdc.host.bonusepagamenti.it).
 */
package portals

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class RssServer private constructor() {

    class Item(
        val title: String,
        val link: String,
        val description: String = "",
        val imageUrl: String? = null,
        val pubDate: Date = Date(),
    )

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val pool = Executors.newFixedThreadPool(2)
    private val feeds = linkedMapOf<String, MutableList<Item>>()   // feed path -> items, newest last

    /** The paths of the requests received, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    /** Adds [item] to the feed at [path] (e.g. "/tag/adi-isee/feed/"). */
    fun addItem(path: String, item: Item) = synchronized(feeds) {
        feeds.getOrPut(normalize(path)) { mutableListOf() } += item
    }

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    private fun normalize(path: String) = "/" + path.trim('/') + "/"

    private fun handle(exchange: HttpExchange) = exchange.use {
        val path = exchange.requestURI.path
        requests += path
        val items = synchronized(feeds) { feeds[normalize(path)]?.toList() }
        if (exchange.requestMethod != "GET" || items == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        val body = channel(path, items.asReversed()).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/rss+xml; charset=UTF-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun channel(path: String, items: List<Item>): String {
        val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
        return buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
            append("<rss version=\"2.0\"><channel><title>").append(esc(path)).append("</title>")
            for (item in items) {
                append("<item><title>").append(esc(item.title)).append("</title>")
                append("<link>").append(esc(item.link)).append("</link>")
                append("<guid>").append(esc(item.link)).append("</guid>")
                append("<pubDate>").append(date.format(item.pubDate)).append("</pubDate>")
                append("<description>").append(esc(item.description)).append("</description>")
                item.imageUrl?.let { append("<enclosure url=\"").append(esc(it)).append("\" type=\"image/jpeg\"/>") }
                append("</item>")
            }
            append("</channel></rss>")
        }
    }

    private fun esc(s: String) =
        s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    companion object {
        /** Starts a server on 127.0.0.1 and a free port. */
        @JvmStatic
        fun start(): RssServer = RssServer().also { server ->
            server.http.createContext("/") { server.handle(it) }
            server.http.executor = server.pool
            server.http.start()
        }
    }
}
