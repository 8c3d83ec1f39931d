/*
 * A mutable holder whose one field, app123, starts as "0".
 */
package net.dorbeza.redditodicittadinanza.model

import androidx.annotation.Keep

@Keep
class Config {
    var app123: String = "0"
}
