/*
 * Serializable state record whose readbleStatus turns the numeric stato into an Italian label.
 */
package net.dorbeza.redditodicittadinanza.sfl

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CV(val active: Boolean,
               val dataCompletamento: String? = null,
               val stato: Int){

    val readbleStatus: String
    get() = when(stato){
        1 -> "In attesa di compilazione "
        2 -> "In compilazione"
        else -> "Completato"
    }

}
