package compat

/**
 * Makes sure the ICU date formatter of Android 7 (API 24) and later can be loaded before
 * IcuDateFormat is used; throws ClassNotFoundException where it is missing.
 */
object IcuClassCheck {
    fun verify() {
        Class.forName("android.icu.text.SimpleDateFormat")
    }
}
