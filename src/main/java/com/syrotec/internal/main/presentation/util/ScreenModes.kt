/*
 * Applies window status-bar styling to an Activity for a ScreenMode: updateScreenMode picks one of
 * three style routines, and each branches on isR() and isMarshmallow(). On the isR() path, icon
 * contrast is set through WindowInsetsController appearance bits. On the isMarshmallow() path it
 * goes through systemUiVisibility flags, merged bitwise by addSystemUiFlag and removeSystemUiFlag
 * so other flags survive. Icon contrast follows isDarkMode, and every routine ends by setting the
 * navigation bar and status bar color.
 */
package com.syrotec.internal.main.presentation.util

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import com.syrotec.R
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.main.util.isMarshmallow
import com.syrotec.internal.main.util.isR

fun Activity.updateScreenMode(screenMode: ScreenMode?) {
    log("sample-navigation", "updateScreenMode $screenMode")
    // A null mode or any mode not listed falls to else and leaves the window untouched;
    // NO_INTERNET reuses the transparent style.
    when (screenMode) {
        ScreenMode.TRANSPARENT -> setTransparentStatusBar()
        ScreenMode.NORMAL -> applyStatusBarStyle()
        ScreenMode.NO_INTERNET -> setTransparentStatusBar()
        ScreenMode.TRANSPARENT_DARK -> setTransparentDarkStatusBar()
        else -> {}
    }
}


@Suppress("DEPRECATION")
fun Activity.setLightStatusBar() {
    when {
        isR() ->
            window.decorView.windowInsetsController?.setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS)

        isMarshmallow() ->
            window.decorView.systemUiVisibility = addSystemUiFlag(window.decorView.systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}

@Suppress("DEPRECATION")
fun Activity.clearLightStatusBar() {
    when {
        isR() ->
            window.insetsController?.setSystemBarsAppearance(0, APPEARANCE_LIGHT_STATUS_BARS)

        isMarshmallow() ->
            window.decorView.systemUiVisibility = removeSystemUiFlag(window.decorView.systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}

fun Activity.applyStatusBarStyle() {
    @Suppress("DEPRECATION")
    if (isR()) {
        // In dark mode, light-bar styling is cleared so the icons contrast with a dark background;
        // the color comes from the theme attribute.
        if (isDarkMode()) clearLightStatusBar() else setLightStatusBar()
        window.statusBarColor = attrColor(R.attr.syrotecStatusBar)
    } else if (isMarshmallow()) {
        if (isDarkMode()) clearLightStatusBar() else setLightStatusBar()
        // Layout-fullscreen lets content draw beneath the status bar.
        window.decorView.systemUiVisibility = addSystemUiFlag(
            window.decorView.systemUiVisibility,
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
        window.statusBarColor = attrColor(R.attr.syrotecStatusBar)
    } else {
        window.decorView.systemUiVisibility = addSystemUiFlag(
            window.decorView.systemUiVisibility,
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
        // This path has no light-icon control, so a black bar keeps the default light icons
        // readable.
        window.statusBarColor = Color.BLACK
    }
    applyNavigationBarStyle()
}

fun Activity.setTransparentStatusBar() {
    @Suppress("DEPRECATION")
    if (isR()) {
        clearLightStatusBar()
    } else if (isMarshmallow()) {
        clearLightStatusBar()
        window.decorView.systemUiVisibility = addSystemUiFlag(
            window.decorView.systemUiVisibility,
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
    } else {
        window.decorView.systemUiVisibility = addSystemUiFlag(
            window.decorView.systemUiVisibility,
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
    }
    applyNavigationBarStyle()
    window.statusBarColor = Color.TRANSPARENT
}

fun Activity.setTransparentDarkStatusBar() {
    @Suppress("DEPRECATION")
    if (isR()) {
        clearLightStatusBar()
    } else if (isMarshmallow()) {
        clearLightStatusBar()
        window.decorView.systemUiVisibility = addSystemUiFlag(
            window.decorView.systemUiVisibility,
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
    } else {
        window.decorView.systemUiVisibility = addSystemUiFlag(
            window.decorView.systemUiVisibility,
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
    }
    // Unlike setTransparentStatusBar, this forces the dark navigation bar whatever the night mode.
    setDarkNavigationBar()
    window.statusBarColor = Color.TRANSPARENT
}

fun Activity.applyNavigationBarStyle() {
    if (isDarkMode()) {
        setDarkNavigationBar()
    } else {
        setLightNavigationBar()
    }
}

fun Activity.isDarkMode(): Boolean {
    // uiMode packs several fields; the mask keeps only the night bits, so an undefined night mode
    // counts as not dark.
    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
}

fun Activity.setLightNavigationBar() {
}

fun Activity.setDarkNavigationBar() {
}

/**
 * Bitwise OR is idempotent: addSystemUiFlag(0b0101, 0b0010) gives 0b0111, and adding it again
 * changes nothing.
 */
fun addSystemUiFlag(systemUiVisibility: Int, flag: Int): Int = systemUiVisibility or flag

/**
 * removeSystemUiFlag(0b0111, 0b0010) gives 0b0101, leaving the other bits as they were.
 */
fun removeSystemUiFlag(systemUiVisibility: Int, flag: Int): Int =
    systemUiVisibility and flag.inv()
