/*
 * Holds a person's details, identity document and residence, filled by Gson from the JSON keys
 * named in each SerializedName. lat and lng are mutable and start null, so coordinates can be set
 * after parsing. getAddress joins the residence fields into one line.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the fields that Gson reads and writes by
 * reflection.
 */
@Keep
data class SpidInfo(
    @SerializedName("name") val name : String?,
    @SerializedName("familyName") val familyName : String?,
    @SerializedName("dateOfBirth") val dateOfBirth : String?,

    @SerializedName("mobilePhone") val mobilePhone : String?,
    @SerializedName("email") val email : String?,
    @SerializedName("fiscalNumber") val fiscalNumber : String?,

    @SerializedName("tipoDocumento") val tipoDocumento : String?,
    @SerializedName("codiceTipoDocumento") val codiceTipoDocumento : String?,

    @SerializedName("numeroDocumento") val numeroDocumento : String?,
    @SerializedName("enteEmettitoreDocumento") val enteEmettitoreDocumento : String?,

    @SerializedName("dataEmissioneDocumento") val dataEmissioneDocumento : String?,
    @SerializedName("dataScadenzaDocumento") val dataScadenzaDocumento : String?,

    @SerializedName("addressFull") val addressFull : String?,

    var lat : Double?=null,
    var lng : Double?=null,
    @SerializedName("addressName")val addressName : String,
    @SerializedName("capResidenza")val capResidenza : String,
    @SerializedName("addressCivicNumber")val addressCivicNumber : String,
    @SerializedName("luogoResidenza")val luogoResidenza : String,
    @SerializedName("provinciaResidenza")val provinciaResidenza : String,
){
    /**
     * Joins street, civic number, place and postal code, then a fixed country, and leaves out the
     * province; for example Via Roma, 10, Milano and 20100 give "Via Roma 10, Milano, 20100,
     * Italy".
     */
    fun  getAddress():String{
        return "$addressName $addressCivicNumber, $luogoResidenza, $capResidenza, Italy"
    }
}
