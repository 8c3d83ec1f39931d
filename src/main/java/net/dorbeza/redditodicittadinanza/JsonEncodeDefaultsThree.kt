/*
 * Json builder action that sets encodeDefaults, so defaults are not dropped.
 */
package net.dorbeza.redditodicittadinanza

import kotlinx.serialization.json.JsonBuilder

object JsonEncodeDefaultsThree : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.encodeDefaults = true
    }
}
