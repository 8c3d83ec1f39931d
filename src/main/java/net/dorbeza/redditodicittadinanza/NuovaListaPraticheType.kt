/*
 * Gson type token capturing a nullable list of nullable Data items.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken
import net.dorbeza.redditodicittadinanza.richieste.Data

class NuovaListaPraticheType: TypeToken<List<Data?>?>() {
}
