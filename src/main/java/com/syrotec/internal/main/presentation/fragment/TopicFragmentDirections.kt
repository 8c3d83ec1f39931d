/*
 * Builds the NavDirections for the two actions leaving the topic screen: image capture, which
 * carries no arguments, and topic settings, which carries a topicId.
 */
package com.syrotec.internal.main.presentation.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrotec.R

public class TopicFragmentDirections private constructor() {
    public companion object {
        public fun actionTopicToCaptureImage(): NavDirections =
                ActionOnlyNavDirections(R.id.action_topic_to_capture_image)
        public fun actionTopicToTopicSettings(topicId: Long): NavDirections =
                ActionTopicToTopicSettings(topicId)
    }

    /**
     * Action whose equality and hash depend only on topicId, so two instances for the same topic
     * compare equal.
     */
    public class ActionTopicToTopicSettings(public val topicId: Long) : NavDirections {
        public override fun getActionId(): Int = R.id.action_topic_to_topic_settings

        public override fun getArguments(): Bundle {
            val result = Bundle()
            // The key "topicId" must match what TopicSettingsFragmentArgs.fromBundle reads, or the
            // settings screen fails with its missing-argument error.
            result.putLong("topicId", topicId)
            return result
        }

        public override fun hashCode(): Int {
            return topicId.hashCode()
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionTopicToTopicSettings) return false
            if (topicId != other.topicId) return false
            return true
        }

        public override fun toString(): String {
            return "ActionTopicToTopicSettings(topicId=$topicId)"
        }
    }
}
