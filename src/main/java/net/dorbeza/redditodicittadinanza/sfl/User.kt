/*
 * Serializable user reply that wraps UserData with an optional message and a required code.
 */
package net.dorbeza.redditodicittadinanza.sfl

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class User(val data: UserData, val message: String? = null, val code: Int)
