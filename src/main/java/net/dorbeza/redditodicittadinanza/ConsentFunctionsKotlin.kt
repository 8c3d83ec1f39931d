package net.dorbeza.redditodicittadinanza

import android.content.Context
import android.preference.PreferenceManager

/**
 * Reads the IAB TCF v2 consent strings that the consent form (UMP) stores in the default
 * preferences and tells whether Google (vendor 755) may show ads: consent for purpose 1, and
 * consent or legitimate interest for purposes 2, 7, 9 and 10.
 */
class ConsentFunctionsKotlin(context: Context) {
    @Suppress("DEPRECATION")
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    fun canShowAds(): Boolean {
        val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val hasGoogleVendorConsent = hasAttribute(vendorConsent, GOOGLE_ID)
        val hasGoogleVendorLI = hasAttribute(vendorLI, GOOGLE_ID)

        return hasConsentFor(listOf(1), purposeConsent, hasGoogleVendorConsent) &&
            hasConsentOrLegitimateInterestFor(
                listOf(2, 7, 9, 10), purposeConsent, purposeLI, hasGoogleVendorConsent, hasGoogleVendorLI
            )
    }

    // The strings hold one '0'/'1' per id, the first for id 1.
    private fun hasAttribute(input: String, index: Int): Boolean =
        input.length >= index && input[index - 1] == '1'

    private fun hasConsentFor(purposes: List<Int>, purposeConsent: String, hasVendorConsent: Boolean): Boolean =
        purposes.all { hasAttribute(purposeConsent, it) } && hasVendorConsent

    private fun hasConsentOrLegitimateInterestFor(
        purposes: List<Int>,
        purposeConsent: String,
        purposeLI: String,
        hasVendorConsent: Boolean,
        hasVendorLI: Boolean
    ): Boolean = purposes.all { p ->
        (hasAttribute(purposeLI, p) && hasVendorLI) || (hasAttribute(purposeConsent, p) && hasVendorConsent)
    }

    companion object {
        private const val GOOGLE_ID = 755
    }
}
