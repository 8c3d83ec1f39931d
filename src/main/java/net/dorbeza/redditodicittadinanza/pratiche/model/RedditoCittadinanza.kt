/*
 * A Gson model where esitoflussoxml is required and elencoDomande defaults to a new
 * ElencoDomande() when the constructor is called without it.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class RedditoCittadinanza(
    @SerializedName("esitoflussoxml")
    var esitoflussoxml: Esitoflussoxml,
    @SerializedName("ElencoDomande")
    var elencoDomande: ElencoDomande?=ElencoDomande()
)
