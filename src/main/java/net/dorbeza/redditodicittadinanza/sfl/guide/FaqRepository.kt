/*
 * Caches FAQs in PH.faqs and publishes them through a StateFlow. getFaq parses the faq.json asset
 * with Gson only when the cache is empty; otherwise it republishes the cache. getFaqs republishes
 * the cache and returns the flow.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.utils.context

class FaqRepository {
    private val faqsFlow = MutableStateFlow(PH.faqs)

    /**
     * Reads the whole asset, and use closes the reader; Gson parse errors propagate to the caller.
     */
    fun fetchFromLocal() = context.assets.open("faq.json").bufferedReader().use {
        val json = it.readText()
        PH.faqs = Gson().fromJsonList(json)
        faqsFlow.value = PH.faqs
    }

    // Reified so that Gson sees the real element type instead of an erased one
    inline fun <reified T> Gson.fromJsonList(jsonString: String): List<T> =
        fromJson(jsonString, object : TypeToken<List<T>>() {}.type)

    fun getFaq() {
        if (PH.faqs.isEmpty()) {
            fetchFromLocal()
        } else {
            faqsFlow.value = PH.faqs
        }
    }

    fun getFaqs(): StateFlow<List<Faq>> {
        faqsFlow.value = PH.faqs
        return faqsFlow
    }

}
