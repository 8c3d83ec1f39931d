/*
 * Gson type token used to decode the stored news JSON into NewsModel lists.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken
import net.dorbeza.redditodicittadinanza.news.NewsModel

class FlowableNewsType: TypeToken<List<NewsModel?>?>() {
}
