package com.syrotec.internal.main.presentation.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.syrotec.R
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.main.presentation.util.setInvisible

internal class ListPlaceholderView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attr, defStyleAttr, defStyleRes), ProgressViewHolder, EmptyViewHolder,
    ErrorViewHolder {

    /**
     * These are read on every show call, so set them first. A text resource of 0 makes setText
     * throw when that state is shown.
     */
    var noInternetViewIcon: Drawable? = null
    var noInternetViewTextRes: Int = 0
    var noInternetViewBackground: Drawable? = null

    var errorViewIcon: Drawable? = null
    var errorViewTextRes: Int = 0
    var errorViewBackground: Drawable? = null

    var emptyViewIcon: Drawable? = null
    var emptyViewTextRes: Int = 0
    var emptyViewBackground: Drawable? = null

    init {
        inflateLayout()
    }

    fun inflateLayout() {
        // The layout is inflated as children of this FrameLayout. The show methods look up its
        // views by id each time.
        inflate(context, R.layout.syrotec_view_list_placeholder, this)
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Icon, background and text are applied before visibility, whether the placeholder is being
     * shown or hidden.
     */
    override fun showEmptyView(visible: Boolean) {
        ViewCompat.setBackground(
            findViewById(R.id.placeholderEmptyViewIcon),
            emptyViewBackground
        )
        findViewById<ImageView>(R.id.placeholderEmptyViewIcon)
            .setImageDrawable(emptyViewIcon)
        findViewById<TextView>(R.id.placeholderEmptyViewText)
            .setText(emptyViewTextRes)
        findViewById<View>(R.id.placeholderEmptyViewIcon).isVisible = visible
        findViewById<View>(R.id.placeholderEmptyViewText).setInvisible(!visible)
    }

    override fun showError(error: CommonError?) {
        // NoNetwork uses the no-internet assets, while ApiError and UnknownError share the generic
        // error assets. Any other error type keeps whatever was applied last.
        if (error is CommonError.NoNetwork) {
            ViewCompat.setBackground(
                findViewById(R.id.placeholderErrorViewIcon),
                noInternetViewBackground
            )
            findViewById<ImageView>(R.id.placeholderErrorViewIcon)
                .setImageDrawable(noInternetViewIcon)
            findViewById<TextView>(R.id.placeholderErrorViewText)
                .setText(noInternetViewTextRes)
        } else if (error is CommonError.ApiError || error is CommonError.UnknownError) {
            ViewCompat.setBackground(
                findViewById(R.id.placeholderErrorViewIcon),
                errorViewBackground
            )
            findViewById<ImageView>(R.id.placeholderErrorViewIcon)
                .setImageDrawable(errorViewIcon)
            findViewById<TextView>(R.id.placeholderErrorViewText)
                .setText(errorViewTextRes)
        }
        // Visibility depends only on whether the error is null, so an unmatched error type still
        // shows the previous icon and text.
        findViewById<View>(R.id.placeholderErrorViewIcon).isVisible = error != null
        findViewById<View>(R.id.placeholderErrorViewText).setInvisible(error == null)
    }

    override fun showProgress(visible: Boolean) {
        // Progress is toggled on its own and can be visible together with the empty or error
        // placeholder.
        findViewById<View>(R.id.progressBar).isVisible = visible
    }
}
