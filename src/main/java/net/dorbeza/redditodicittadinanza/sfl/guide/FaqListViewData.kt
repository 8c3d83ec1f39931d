/*
 * Pairs the search text to highlight with the FAQ list shown for it.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

data class FaqListViewData(val highlight: String, val faqList: List<QuestionAndAnswer>)
