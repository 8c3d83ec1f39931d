/*
 * Lists the source codes, each lowercase constant name equal to its string value.
 */
package net.dorbeza.redditodicittadinanza.news

enum class SourceType(val value: String) {
    youtube(value = "youtube"),
    bpweb(value = "bpweb"),
    facebook(value = "facebook"),
    tiktok(value = "tiktok"),
    other(value = "other");
}
