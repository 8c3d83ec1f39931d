/*
 * Json builder action disabling explicitNulls, so encoding omits null properties and decoding
 * treats absent nullable fields as null.
 */
package net.dorbeza.redditodicittadinanza

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonBuilder

object JsonExplicitNullsOff : (JsonBuilder) -> Unit {

    override fun invoke(json: JsonBuilder) {
        @OptIn(ExperimentalSerializationApi::class)
        json.explicitNulls = false
    }
}
