/*
 * A closed set of notification mute changes, each carrying the requested muted state, so a `when`
 * over ProfileSetting must handle all five cases.
 */
package com.syrotec.internal.domain.model

sealed class ProfileSetting {
    data class SettingNotificationsGeneralMute(val muted: Boolean): ProfileSetting()

    data class SettingNotificationsLikesMute(val muted: Boolean): ProfileSetting()
    data class SettingNotificationsRepliesMute(val muted: Boolean): ProfileSetting()

    data class SettingNotificationsCommentsMute(val muted: Boolean): ProfileSetting()
    data class SettingNotificationsFeaturedMute(val muted: Boolean): ProfileSetting()
}
