/*
 * Gson type token for deserializing JSON objects into maps of nullable strings.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken

class HeadersSFLType: TypeToken<Map<String?, String?>?>() {
}
