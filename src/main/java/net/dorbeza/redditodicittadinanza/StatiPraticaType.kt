/*
 * Gson type token capturing a nullable list of nullable StatoPratica entries.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken
import net.dorbeza.redditodicittadinanza.model.StatoPratica

class StatiPraticaType: TypeToken<List<StatoPratica?>?>() {
}
