/*
 * Models a server reply; Gson maps the JSON keys Status, ErrorMessage and Response onto these
 * properties by their SerializedName values.
 */
package net.dorbeza.redditodicittadinanza.spid

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import net.dorbeza.redditodicittadinanza.spid.model.Response

@Keep
data class ResponseCard(
        @SerializedName("Status")
        val status: String,
        @SerializedName("ErrorMessage")
        val errorMessage: String,
        @SerializedName("Response")
        val response: Response
)
