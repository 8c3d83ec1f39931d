/*
 * Gson type token capturing a nullable ResponseRichiesta for generic-safe Gson deserialization.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken
import net.dorbeza.redditodicittadinanza.richieste.ResponseRichiesta

class PraticheType: TypeToken<ResponseRichiesta?>() {
}
