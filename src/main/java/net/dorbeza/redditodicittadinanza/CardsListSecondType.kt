/*
 * Gson type token capturing a nullable list of nullable Cards entries.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken
import net.dorbeza.redditodicittadinanza.spid.model.Cards

class CardsListSecondType: TypeToken<List<Cards?>?>() {
}
