/*
 * Marks a Faq as SFL when its categoria contains 0.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

val Faq.isSFL: Boolean get() = categoria.contains(0)
