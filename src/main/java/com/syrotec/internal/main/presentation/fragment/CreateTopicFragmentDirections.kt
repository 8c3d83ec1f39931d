/*
 * Supplies the navigation direction from topic creation to image capture, an action that carries
 * no arguments.
 */
package com.syrotec.internal.main.presentation.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrotec.R

class CreateTopicFragmentDirections {
    companion object {
        fun actionCreateTopicToCaptureImage(): NavDirections = ActionOnlyNavDirections(R.id.action_create_topic_to_capture_image)
    }
}
