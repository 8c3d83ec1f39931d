/*
 * Gson type token for a HashMap from string keys to ListaMovimenti lists.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken
import unnamed.ListaMovimenti

class MovimentiType: TypeToken<HashMap<String?, List<ListaMovimenti?>?>?>() {
}
