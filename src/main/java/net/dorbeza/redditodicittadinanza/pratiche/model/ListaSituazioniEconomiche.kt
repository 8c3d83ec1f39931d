/*
 * Declares a class with no properties, so its instances carry no data.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

class ListaSituazioniEconomiche
