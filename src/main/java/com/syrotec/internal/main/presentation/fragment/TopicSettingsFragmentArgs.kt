/*
 * Carries the single required topicId for the topic settings screen and converts it to and from a
 * Bundle or SavedStateHandle under the key "topicId". There is no default, so both readers throw
 * IllegalArgumentException when the key is missing.
 */
package com.syrotec.internal.main.presentation.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class TopicSettingsFragmentArgs(
    public val topicId: Long
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // This key matches the one written by the topic-settings action in
        // TopicFragmentDirections.
        result.putLong("topicId", this.topicId)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("topicId", this.topicId)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): TopicSettingsFragmentArgs {
            bundle.setClassLoader(TopicSettingsFragmentArgs::class.java.classLoader)
            val __topicId : Long
            // containsKey guards the read because getLong would silently return 0 for a missing
            // key.
            if (bundle.containsKey("topicId")) {
                __topicId = bundle.getLong("topicId")
            } else {
                throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
            }
            return TopicSettingsFragmentArgs(__topicId)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TopicSettingsFragmentArgs {
            val __topicId : Long?
            if (savedStateHandle.contains("topicId")) {
                // Read as nullable so that a stored null is reported separately from an absent
                // key; after the throw, __topicId is smart-cast to Long.
                __topicId = savedStateHandle["topicId"]
                if (__topicId == null) {
                    throw IllegalArgumentException("Argument \"topicId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
            }
            return TopicSettingsFragmentArgs(__topicId)
        }
    }
}
