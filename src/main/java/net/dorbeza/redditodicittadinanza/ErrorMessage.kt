package net.dorbeza.redditodicittadinanza

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Error body of the RdC card service, e.g. a 429 with
 * "Rate limit is exceeded. Try again in 30 seconds.".
 */
@Keep
data class ErrorMessage(
    @SerializedName("message")
    val message: String
)
