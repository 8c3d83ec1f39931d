package net.dorbeza.redditodicittadinanza.news

/**
 * Names the two item types, matching the type strings NewsModel compares.
 */
enum class NewsType(val value: String) {
    VIDEO(value = "video"),
    NEWS(value = "news");
}
