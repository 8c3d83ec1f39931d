/*
 * Models a Gson-parsed geocoding response: result entries, credits and status text.
 */
package unnamed

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ResulGeoLocationGeoKeo(

    @SerializedName("results") val results: List<Results>,

    @SerializedName("credits") val credits: String,
    @SerializedName("status") val status: String,
)
