/*
 * Gson type token for a nullable map of nullable string keys and values.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken

class HeadersAUUType: TypeToken<Map<String?, String?>?>() {
}
