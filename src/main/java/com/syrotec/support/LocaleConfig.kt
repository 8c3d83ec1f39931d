/*
 * Closed set of locale choices, each object carrying its language code.
 */
package com.syrotec.support

sealed class LocaleConfig(val language: String) {

    object Russian : LocaleConfig("ru")

    object English : LocaleConfig("en")

    object Italian : LocaleConfig("it")

    object Default : LocaleConfig("")
}
