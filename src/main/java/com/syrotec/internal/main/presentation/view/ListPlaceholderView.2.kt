package com.syrotec.internal.main.presentation.view

import androidx.core.content.ContextCompat
import com.syrotec.R
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.tinted

/**
 * Extension функции для [ListPlaceholderView] для настройки под разные типы списков.
 */

/**
 * Настройка для списка сообщений.
 */
fun ListPlaceholderView.setupForMessages(filterType: MessageFilterType) {
    // Exhaustive `when` with no else branch, so a new MessageFilterType will not compile until it
    // gets its own text here and its own icon below.
    val emptyText = when (filterType) {
        MessageFilterType.DEFAULT,
        MessageFilterType.NEW -> R.string.syrotec_topic_empty_list
        MessageFilterType.MY -> R.string.syrotec_topic_empty_list_my
        MessageFilterType.TOP -> R.string.syrotec_topic_empty_list_top
    }

    setEmptyViewTextRes(emptyText)
    
    val emptyIcon = when (filterType) {
        MessageFilterType.DEFAULT,
        MessageFilterType.NEW -> ContextCompat.getDrawable(context, R.drawable.syrotec_ic_empty_messages)
        MessageFilterType.MY -> {
            // getDrawable can return null. Tinting is then skipped, and null is passed on to
            // setEmptyViewIcon.
            val icon = ContextCompat.getDrawable(context, R.drawable.syrotec_ic_empty_messages_my)
            icon?.let { tinted(it, attrColor(context, androidx.appcompat.R.attr.colorPrimary)) }
        }
        MessageFilterType.TOP -> {
            val icon = ContextCompat.getDrawable(context, R.drawable.syrotec_ic_empty_messages_top)
            icon?.let { tinted(it, attrColor(context, androidx.appcompat.R.attr.colorPrimary)) }
        }
    }
    setEmptyViewIcon(emptyIcon)

    // Общие настройки для всех типов
    val backgroundRes = R.drawable.syrotec_background_rect_empty_view
    // Each getDrawable call yields a separate Drawable, so the no-internet and error views do not
    // share one background instance.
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
fun ListPlaceholderView.setupForSearch() {
    setEmptyViewTextRes(R.string.syrotec_search_empty_no_query)
    
    // The search icon is always tinted with colorPrimary, unlike the DEFAULT and NEW message icon.
    val emptyIcon = ContextCompat.getDrawable(context, R.drawable.syrotec_ic_search)?.let { icon ->
        tinted(icon, attrColor(context, androidx.appcompat.R.attr.colorPrimary))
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
fun ListPlaceholderView.setupForTopicsList(subscribed: Boolean) {
    val backgroundRes = R.drawable.syrotec_background_rect_empty_view
    // Only this setup sets an empty-view background. The message and search setups do not set it.
    setEmptyViewBackground(ContextCompat.getDrawable(context, backgroundRes))
    
    // Subscribed topics show their own empty state. Otherwise the all-topics text is shown with a
    // create icon.
    if (subscribed) {
        setEmptyViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_topic_subscribed_empty))
        setEmptyViewTextRes(R.string.syrotec_topic_list_empty_list_subscribed)
    } else {
        setEmptyViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_topic_create))
        setEmptyViewTextRes(R.string.syrotec_topic_list_empty_list_all)
    }
    
    setNoInternetViewBackground(ContextCompat.getDrawable(context, backgroundRes))
    setNoInternetViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_network_alert))
    setNoInternetViewTextRes(R.string.syrotec_main_error_view_no_internet)
    
    setErrorViewBackground(ContextCompat.getDrawable(context, backgroundRes))
    setErrorViewIcon(ContextCompat.getDrawable(context, R.drawable.syrotec_ic_alert))
    setErrorViewTextRes(R.string.syrotec_main_error_view_general)
}
