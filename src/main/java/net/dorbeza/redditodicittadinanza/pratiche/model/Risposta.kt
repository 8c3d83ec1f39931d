/*
 * Pairs a RedditoCittadinanza value and a Segnalazione, both nullable and defaulting to null, each
 * mapped by Gson from the exact JSON key named.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class Risposta(
    @SerializedName("RedditoCittadinanza") var redditoCittadinanza: RedditoCittadinanza? = null,
    @SerializedName("segnalazione") val segnalazione: Segnalazione? = null
)
