/*
 * Describes one geocoding match parsed by Gson, nesting address parts and geometry beside plain
 * descriptive fields and a numeric importance.
 */
package unnamed

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "class" is a Kotlin keyword, so the property is named classz.
 */
@Keep
data class Results (

    @SerializedName("class") val classz : String,
    @SerializedName("type") val type : String,

    @SerializedName("address_components") val address_components : Address_components,

    @SerializedName("formatted_address") val formatted_address : String,

    @SerializedName("geometry") val geometry : Geometry,

    @SerializedName("osmurl") val osmurl : String,

    @SerializedName("importance") val importance : Double

)
