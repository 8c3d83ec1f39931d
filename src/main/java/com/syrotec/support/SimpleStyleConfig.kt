/*
 * Holds notification and night mode settings fixed at construction and returns each unchanged from
 * the matching StyleConfig getter. Only the icon must be given; every other value has a default.
 */
package com.syrotec.support

import android.media.RingtoneManager
import android.net.Uri

import com.syrotec.R

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class SimpleStyleConfig(
    @DrawableRes private val notificationIcon: Int,
    private val nightMode: Int = -100,
    private val notificationSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
    @ColorInt private val notificationColor: Int = R.color.syrotec_dark,
    private val notificationPriority: Int = 1,
    private val autoCancel:Boolean = true,
    private val notificationVisibility: Int = 1,
    @StringRes private val notificationSummaryText: Int? = null
) : StyleConfig {
    override fun getNotificationIcon() = notificationIcon
    override fun getNightMode() = nightMode
    override fun getNotificationSound() = notificationSound
    override fun getNotificationColor() = notificationColor
    override fun getNotificationPriority() = notificationPriority
    override fun isAutoCancel() = autoCancel
    override fun getNotificationVisibility() = notificationVisibility
    /**
     * Returns null unless a string resource id was passed in at construction.
     */
    override fun getNotificationSummaryText() = notificationSummaryText
}
