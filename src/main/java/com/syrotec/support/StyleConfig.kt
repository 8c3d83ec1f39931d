/*
 * Describes how notifications look and behave, plus a night mode value. Implementers must supply
 * the icon and night mode, while the remaining getters fall back to the defaults declared here.
 */
package com.syrotec.support

import android.app.Notification
import android.net.Uri

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface StyleConfig {
    @DrawableRes
    fun getNotificationIcon(): Int

    fun getNightMode(): Int

    @ColorInt
    fun getNotificationColor(): Int? = null

    fun getNotificationSound(): Uri? = null

    @StringRes
    fun getNotificationSummaryText(): Int? = null

    fun getNotificationPriority(): Int = 1

    fun getNotificationVisibility(): Int = Notification.VISIBILITY_PUBLIC

    fun isAutoCancel(): Boolean = true
}
