/*
 * Gson type token that keeps a nullable String-to-String map type at runtime.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken

class HeadersRDCType: TypeToken<Map<String?, String?>?>() {
}
