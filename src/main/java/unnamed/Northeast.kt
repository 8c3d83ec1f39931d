/*
 * Gson-mapped corner point with lat and lng, the same shape as Location.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Northeast(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double
)
