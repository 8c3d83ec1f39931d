/*
 * Shows a Material bottom sheet dialog edge to edge. When attached, it stops the window decor, the
 * Material container and the coordinator from fitting system windows, then pads the sheet content
 * for the system bars. InsetsPadder runs on every insets pass through doOnApplyWindowInsets. It
 * sets the bottom padding of bottomSheetContainer to the system bar bottom inset plus the padding
 * saved in initialParams, so repeated passes never stack.
 */
package com.syrotec.internal.main.presentation.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.syrotec.internal.main.presentation.util.ViewLayoutParamsHolder
import com.syrotec.internal.main.presentation.util.doOnApplyWindowInsets
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class EdgeToEdgeBottomSheetDialog(context: Context, @StyleRes theme: Int) :
    BottomSheetDialog(context, theme) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        findViewById<View>(R.id.container)?.apply {
            fitsSystemWindows = false
            (this as? ViewGroup)?.doOnApplyWindowInsets(InsetsPadder)
        }
        findViewById<View>(R.id.coordinator)?.apply {
            fitsSystemWindows = false
        }
    }

    private object InsetsPadder :
        Function3<View, WindowInsetsCompat, List<ViewLayoutParamsHolder>, WindowInsetsCompat> {
        override fun invoke(
            container: View,
            insets: WindowInsetsCompat,
            initialParams: List<ViewLayoutParamsHolder>
        ): WindowInsetsCompat {
            return applyBottomPadding(
                container,
                insets, initialParams
            )
        }

        private fun applyBottomPadding(
            container: View,
            insets: WindowInsetsCompat,
            initialParams: List<ViewLayoutParamsHolder>
        ): WindowInsetsCompat {
            val view = container.findViewById<ViewGroup>(com.syrotec.R.id.bottomSheetContainer)
            val holder = initialParams.find { it.viewId == com.syrotec.R.id.bottomSheetContainer }
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // Example: a saved bottom padding of 16 px and a 48 px system bar inset give 64 px.
            // With no saved entry for the view, only the 48 px inset applies.
            val bottomPadding = holder?.paddings?.bottom ?: 0
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                bottomInset + bottomPadding
            )
            // Insets are returned unchanged, so they are not consumed here.
            return insets
        }
    }
}
