/*
 * Orders Mensilita items ascending by their order value; with compareValues, a null order, if any,
 * sorts first.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import net.dorbeza.redditodicittadinanza.richieste.Mensilita

class MensilitaComparator : Comparator<Mensilita> {
    override fun compare(o1: Mensilita, o2: Mensilita): Int = compareValues(o1.order, o2.order)
}
