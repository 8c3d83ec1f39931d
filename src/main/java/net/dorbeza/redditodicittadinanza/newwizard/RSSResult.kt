/*
 * Pairs a list of news items with the wizard position they belong to.
 */
package net.dorbeza.redditodicittadinanza.newwizard

import com.google.errorprone.annotations.Keep
import net.dorbeza.redditodicittadinanza.news.NewsModel

@Keep
data class RSSResult(
    val list: List<NewsModel>,
    val position: Int
)
