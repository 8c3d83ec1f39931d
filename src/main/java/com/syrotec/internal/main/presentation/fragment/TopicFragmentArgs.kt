/*
 * Holds the topic screen's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the same five string keys. topicId, messageId and replyId are required,
 * and both readers throw IllegalArgumentException when one is absent; filterNew falls back to
 * false and imageUrl to null. Each writer pairs with its reader, so a renamed key must change in
 * toBundle, fromBundle, toSavedStateHandle and fromSavedStateHandle together.
 */
package com.syrotec.internal.main.presentation.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Constructor defaults match the fallbacks in fromBundle and fromSavedStateHandle, so a missing
 * optional key and an omitted constructor argument give the same value.
 */
public data class TopicFragmentArgs(
    public val topicId: Long,
    public val messageId: Long,
    public val replyId: Long,
    public val filterNew: Boolean = false,
    public val imageUrl: String? = null,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Every key is written, imageUrl even when null, so a round trip through fromBundle finds
        // all five keys present.
        result.putLong("topicId", this.topicId)
        result.putLong("messageId", this.messageId)
        result.putLong("replyId", this.replyId)
        result.putBoolean("filterNew", this.filterNew)
        result.putString("imageUrl", this.imageUrl)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("topicId", this.topicId)
        result.set("messageId", this.messageId)
        result.set("replyId", this.replyId)
        result.set("filterNew", this.filterNew)
        // A null imageUrl is still stored, so contains reports the key and the reader returns null
        // for it.
        result.set("imageUrl", this.imageUrl)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): TopicFragmentArgs {
            // Set before any read so that, if the Bundle still has to unparcel its contents, it
            // uses this class's loader.
            bundle.setClassLoader(TopicFragmentArgs::class.java.classLoader)
            val __topicId: Long
            // containsKey is checked first because getLong returns 0 for a missing key, which
            // would hide an absent required id.
            if (bundle.containsKey("topicId")) {
                __topicId = bundle.getLong("topicId")
            } else {
                throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
            }
            val __messageId: Long
            if (bundle.containsKey("messageId")) {
                __messageId = bundle.getLong("messageId")
            } else {
                throw IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue")
            }
            val __replyId: Long
            if (bundle.containsKey("replyId")) {
                __replyId = bundle.getLong("replyId")
            } else {
                throw IllegalArgumentException("Required argument \"replyId\" is missing and does not have an android:defaultValue")
            }
            val __filterNew: Boolean
            if (bundle.containsKey("filterNew")) {
                // getBoolean would also return false for a missing key; the branch keeps the
                // default explicit.
                __filterNew = bundle.getBoolean("filterNew")
            } else {
                __filterNew = false
            }
            val __imageUrl: String?
            if (bundle.containsKey("imageUrl")) {
                __imageUrl = bundle.getString("imageUrl")
            } else {
                __imageUrl = null
            }
            return TopicFragmentArgs(__topicId, __messageId, __replyId, __filterNew, __imageUrl)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TopicFragmentArgs {
            val __topicId : Long?
            if (savedStateHandle.contains("topicId")) {
                // Reading into a nullable Long separates two failures: a key stored with null
                // throws the null-values error, and a missing key throws the required error.
                __topicId = savedStateHandle["topicId"]
                if (__topicId == null) {
                    throw IllegalArgumentException("Argument \"topicId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
            }
            val __messageId : Long?
            if (savedStateHandle.contains("messageId")) {
                __messageId = savedStateHandle["messageId"]
                if (__messageId == null) {
                    throw IllegalArgumentException("Argument \"messageId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue")
            }
            val __replyId : Long?
            if (savedStateHandle.contains("replyId")) {
                __replyId = savedStateHandle["replyId"]
                if (__replyId == null) {
                    throw IllegalArgumentException("Argument \"replyId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"replyId\" is missing and does not have an android:defaultValue")
            }
            val __filterNew : Boolean?
            if (savedStateHandle.contains("filterNew")) {
                __filterNew = savedStateHandle["filterNew"]
                if (__filterNew == null) {
                    throw IllegalArgumentException("Argument \"filterNew\" of type boolean does not support null values")
                }
            } else {
                __filterNew = false
            }
            val __imageUrl : String?
            if (savedStateHandle.contains("imageUrl")) {
                // imageUrl accepts a stored null, so unlike the other keys no null check follows.
                __imageUrl = savedStateHandle["imageUrl"]
            } else {
                __imageUrl = null
            }
            // Each null branch above throws, so the three ids and filterNew are smart-cast to
            // non-null here.
            return TopicFragmentArgs(__topicId, __messageId, __replyId, __filterNew, __imageUrl)
        }
    }
}
