/*
 * Gson-mapped breakdown of an address, from name down to country. Each non-null String property is
 * read from the JSON key named in its SerializedName annotation.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing or renaming this class, which Gson fills by reflection.
 */
@Keep
data class Address_components(
    @SerializedName("name") val name: String,
    @SerializedName("island") val island: String,
    @SerializedName("neighbourhood") val neighbourhood: String,
    @SerializedName("street") val street: String,
    @SerializedName("subdistrict") val subdistrict: String,
    @SerializedName("district") val district: String,
    @SerializedName("city") val city: String,
    @SerializedName("state") val state: String,
    @SerializedName("postcode") val postcode: String,
    @SerializedName("country") val country: String
)
