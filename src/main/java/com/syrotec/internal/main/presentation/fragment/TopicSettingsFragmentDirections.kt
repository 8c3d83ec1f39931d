/*
 * Exposes the one action from topic settings to image capture, which passes no arguments and so
 * needs only the action id.
 */
package com.syrotec.internal.main.presentation.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrotec.R

public class TopicSettingsFragmentDirections private constructor() {
    public companion object {
        public fun actionTopicSettingsToCaptureImage(): NavDirections =
                ActionOnlyNavDirections(R.id.action_topic_settings_to_capture_image)
    }
}
