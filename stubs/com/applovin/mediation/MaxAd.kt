// Stand-in for the AppLovin MAX SDK's ad and error types (com.applovin:applovin-sdk, not served
// here).
package com.applovin.mediation

interface MaxAd {
    val adUnitId: String
}

interface MaxError {
    val code: Int
    val message: String
}
