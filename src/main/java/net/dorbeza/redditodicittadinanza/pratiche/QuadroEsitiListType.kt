/*
 * Captures List<QuadroEsiti> as a full generic type so Gson can deserialize JSON arrays despite
 * erasure.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import com.google.gson.reflect.TypeToken
import net.dorbeza.redditodicittadinanza.pratiche.model.QuadroEsiti

class QuadroEsitiListType : TypeToken<List<QuadroEsiti>>() {
}
