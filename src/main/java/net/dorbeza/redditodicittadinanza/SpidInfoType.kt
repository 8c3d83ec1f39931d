/*
 * Gson type token capturing a nullable SpidInfo for deserialization through Gson.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken
import unnamed.SpidInfo

class SpidInfoType: TypeToken<SpidInfo?>() {
}
