/*
 * Java-serializable guide entry whose title, id, description and category numbers all start empty.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

import androidx.annotation.Keep

import java.io.Serializable

import kotlin.collections.emptyList

@Keep
class Faq : Serializable {

    val title = ""

    val id = ""

    val description = ""

    val categoria: List<Int> = emptyList()
}
