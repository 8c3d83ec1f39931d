/*
 * Placeholder for list screens that shows a progress bar, an empty state or an error state from
 * one layout inflated at construction. The setters only store the icon, text resource and
 * background of each state. These are applied to the views when showEmptyView or showError runs,
 * so they must be set first; the setup extensions at the end do this for message, search and topic
 * lists. showError picks the no-internet assets for NoNetwork and the general assets for ApiError
 * and UnknownError, while showProgress works independently of both.
 */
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
import androidx.core.content.ContextCompat
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.tinted

internal class ListPlaceholderView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attr, defStyleAttr, defStyleRes), ProgressViewHolder, EmptyViewHolder,
    ErrorViewHolder {

    /**
     * The text resource fields start at 0, which is not a valid resource id. setText in
     * showEmptyView or showError therefore fails unless the matching setter ran first, and note
     * that showEmptyView(false) applies the text as well.
     */
    private var noInternetViewIcon: Drawable? = null
    private var noInternetViewTextRes: Int = 0
    private var noInternetViewBackground: Drawable? = null

    private var errorViewIcon: Drawable? = null
    private var errorViewTextRes: Int = 0
    private var errorViewBackground: Drawable? = null

    private var emptyViewIcon: Drawable? = null
    private var emptyViewTextRes: Int = 0
    private var emptyViewBackground: Drawable? = null

    fun setNoInternetViewIcon(value: Drawable?) {
        noInternetViewIcon = value
    }

    fun setNoInternetViewTextRes(value: Int) {
        noInternetViewTextRes = value
    }

    fun setNoInternetViewBackground(value: Drawable?) {
        noInternetViewBackground = value
    }

    fun setErrorViewIcon(value: Drawable?) {
        errorViewIcon = value
    }

    fun setErrorViewTextRes(value: Int) {
        errorViewTextRes = value
    }

    fun setErrorViewBackground(value: Drawable?) {
        errorViewBackground = value
    }

    fun setEmptyViewIcon(value: Drawable?) {
        emptyViewIcon = value
    }

    fun setEmptyViewTextRes(value: Int) {
        emptyViewTextRes = value
    }

    fun setEmptyViewBackground(value: Drawable?) {
        emptyViewBackground = value
    }

    /**
     * Inflating here means every find call in the show methods finds its views from the first call
     * on.
     */
    init {
        inflateLayout()
    }

    fun inflateLayout() {
        inflate(context, R.layout.syrotec_view_list_placeholder, this)
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun showEmptyView(visible: Boolean) {
        // Assets are applied before the visibility change, even when hiding. The background goes
        // on the icon view, and a null emptyViewBackground clears that background.
        ViewCompat.setBackground(
            findViewById(R.id.placeholderEmptyViewIcon),
            emptyViewBackground
        )
        findViewById<ImageView>(R.id.placeholderEmptyViewIcon)
            .setImageDrawable(emptyViewIcon)
        findViewById<TextView>(R.id.placeholderEmptyViewText)
            .setText(emptyViewTextRes)
        // The icon becomes GONE through isVisible, while the text is toggled with setInvisible and
        // the inverted flag.
        findViewById<View>(R.id.placeholderEmptyViewIcon).isVisible = visible
        findViewById<View>(R.id.placeholderEmptyViewText).setInvisible(!visible)
    }

    override fun showError(error: CommonError?) {
        // Both error kinds share the same icon and text views; only the assets applied to them
        // differ.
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
        // Visibility depends only on null. A CommonError outside the two branches still shows the
        // views, carrying the assets left from the previous call.
        findViewById<View>(R.id.placeholderErrorViewIcon).isVisible = error != null
        findViewById<View>(R.id.placeholderErrorViewText).setInvisible(error == null)
    }

    /**
     * Does not touch the empty or error views, so callers hide those separately when showing
     * progress.
     */
    override fun showProgress(visible: Boolean) {
        findViewById<View>(R.id.progressBar).isVisible = visible
    }
}

/**
 * Extension функции для [ListPlaceholderView] для настройки под разные типы списков.
 */

/**
 * Настройка для списка сообщений.
 */
internal fun ListPlaceholderView.setupForMessages(filterType: MessageFilterType) {
    // The when is an expression, so adding a MessageFilterType value without a branch here stops
    // compilation.
    val emptyText = when (filterType) {
        MessageFilterType.DEFAULT,
        MessageFilterType.NEW -> R.string.syrotec_topic_empty_list
        MessageFilterType.MY -> R.string.syrotec_topic_empty_list_my
        MessageFilterType.TOP -> R.string.syrotec_topic_empty_list_top
    }

    setEmptyViewTextRes(emptyText)
    
    // Only the MY and TOP icons are tinted with the theme's colorPrimary; the shared DEFAULT and
    // NEW icon keeps its drawable colors.
    val emptyIcon = when (filterType) {
        MessageFilterType.DEFAULT,
        MessageFilterType.NEW -> ContextCompat.getDrawable(context, R.drawable.syrotec_ic_empty_messages)
        MessageFilterType.MY -> {
            val icon = ContextCompat.getDrawable(context, R.drawable.syrotec_ic_empty_messages_my)
            icon?.let { it.tinted(context.attrColor(androidx.appcompat.R.attr.colorPrimary)) }
        }
        MessageFilterType.TOP -> {
            val icon = ContextCompat.getDrawable(context, R.drawable.syrotec_ic_empty_messages_top)
            icon?.let { it.tinted(context.attrColor(androidx.appcompat.R.attr.colorPrimary)) }
        }
    }
    // Unlike setupForTopicsList, this sets no empty-view background. showEmptyView therefore uses
    // whatever was set before, which is null by default and clears the icon's background.
    setEmptyViewIcon(emptyIcon)

    // Общие настройки для всех типов
    val backgroundRes = R.drawable.syrotec_background_rect_empty_view
    setNoInternetViewBackground(ContextCompat.getDrawable(context, backgroundRes))
    setNoInternetViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_network_alert))
    setNoInternetViewTextRes(R.string.syrotec_main_error_view_no_internet)
    
    setErrorViewBackground(ContextCompat.getDrawable(context, backgroundRes))
    setErrorViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_alert))
    setErrorViewTextRes(R.string.syrotec_main_error_view_general)
}

/**
 * Настройка для поисковых результатов.
 */
internal fun ListPlaceholderView.setupForSearch() {
    // Search shows the no-query text as its empty state and, like setupForMessages, sets no
    // empty-view background.
    setEmptyViewTextRes(R.string.syrotec_search_empty_no_query)
    
    // The search icon is tinted with colorPrimary when the drawable resolves.
    val emptyIcon = ContextCompat.getDrawable(context, R.drawable.syrotec_ic_search)?.let { icon ->
        icon.tinted(context.attrColor(androidx.appcompat.R.attr.colorPrimary))
    }
    setEmptyViewIcon(emptyIcon)

    val backgroundRes = R.drawable.syrotec_background_rect_empty_view
    setNoInternetViewBackground(ContextCompat.getDrawable(context, backgroundRes))
    setNoInternetViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_network_alert))
    setNoInternetViewTextRes(R.string.syrotec_main_error_view_no_internet)
    
    setErrorViewBackground(ContextCompat.getDrawable(context, backgroundRes))
    setErrorViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_alert))
    setErrorViewTextRes(R.string.syrotec_main_error_view_general)
}

/**
 * Настройка для списка топиков.
 */
internal fun ListPlaceholderView.setupForTopicsList(subscribed: Boolean) {
    // The only setup here that sets an empty-view background, using the same rectangle as the
    // error states.
    val backgroundRes = R.drawable.syrotec_background_rect_empty_view
    setEmptyViewBackground(ContextCompat.getDrawable(context, backgroundRes))
    
    // A true value for subscribed selects the subscribed-empty icon and text. False selects the
    // topic-creation icon and the all-topics text.
    if (subscribed) {
        setEmptyViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_topic_subscribed_empty))
        setEmptyViewTextRes(R.string.syrotec_topic_list_empty_list_subscribed)
    } else {
        setEmptyViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_topic_create))
        setEmptyViewTextRes(R.string.syrotec_topic_list_empty_list_all)
    }
    
    // The error assets are the same in all three setups, so showError looks identical on every
    // list type.
    setNoInternetViewBackground(ContextCompat.getDrawable(context, backgroundRes))
    setNoInternetViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_network_alert))
    setNoInternetViewTextRes(R.string.syrotec_main_error_view_no_internet)
    
    setErrorViewBackground(ContextCompat.getDrawable(context, backgroundRes))
    setErrorViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_alert))
    setErrorViewTextRes(R.string.syrotec_main_error_view_general)
}
