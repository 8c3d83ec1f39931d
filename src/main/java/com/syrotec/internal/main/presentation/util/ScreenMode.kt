/*
 * Declares five screen modes as a plain enum with no behavior.
 */
package com.syrotec.internal.main.presentation.util

enum class ScreenMode {
    NORMAL,
    TRANSPARENT,
    TRANSPARENT_DARK,
    NO_INTERNET,
    UNSPECIFIED
}
