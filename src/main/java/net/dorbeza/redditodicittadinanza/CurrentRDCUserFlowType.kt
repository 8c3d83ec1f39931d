/*
 * Gson type token whose type is passed to fromJson to decode RDCUser.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken

class CurrentRDCUserFlowType: TypeToken<RDCUser?>() {
}
