/*
 * Callback contract: implementers receive the clicked QuestionAndAnswer through onClick.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

interface FaqClickListener {

    fun onClick(item: QuestionAndAnswer)
}
