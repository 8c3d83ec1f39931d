/*
 * A latitude/longitude pair Gson reads from the "lat" and "lng" keys.
 */
package unnamed

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Southwest (

    @SerializedName("lat") val lat : Double,
    @SerializedName("lng") val lng : Double
)
