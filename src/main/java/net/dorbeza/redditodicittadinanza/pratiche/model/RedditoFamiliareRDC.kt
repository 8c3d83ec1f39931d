/*
 * Declares RedditoFamiliareRDC as a class with no members.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

class RedditoFamiliareRDC {
}
