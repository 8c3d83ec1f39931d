/*
 * Builds navigation directions for leaving the main screen. The create-topic, search and profile
 * actions carry only an action ID. The topic action is its own NavDirections class: when
 * navigation asks for its arguments, it writes its five fields into a Bundle under fixed keys.
 * Equality, hashing and toString all cover those same five fields.
 */
package com.syrotec.internal.main.presentation.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrotec.R

/**
 * Use this factory class to instantiate directions associated with destinations
 */
class MainFragmentDirections {
  public class ActionMainToTopic(
    public val topicId: Long,
    public val messageId: Long,
    public val replyId: Long,
    public val filterNew: Boolean,
    public val imageUrl: String?,
  ) : NavDirections {
    /**
     * Get action ID
     */
    public override fun getActionId(): Int = R.id.action_main_to_topic

    /**
     * Get arguments to be passed to destination
     */
    public override fun getArguments(): Bundle =
      Bundle().apply {
        // Keys must match the argument names the topic destination reads. imageUrl is stored even
        // when null, so the key is always present in the Bundle.
        this.putLong("topicId", this@ActionMainToTopic.topicId)
        this.putLong("messageId", this@ActionMainToTopic.messageId)
        this.putLong("replyId", this@ActionMainToTopic.replyId)
        this.putBoolean("filterNew", this@ActionMainToTopic.filterNew)
        this.putString("imageUrl", this@ActionMainToTopic.imageUrl)
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Compares exact runtime classes, so an instance of a subclass is never equal to this one,
      // even when every field matches.
      if (other == null || this::class != other::class) return false

      other as ActionMainToTopic

      if (topicId != other.topicId) return false
      if (messageId != other.messageId) return false
      if (replyId != other.replyId) return false
      if (filterNew != other.filterNew) return false
      if (imageUrl != other.imageUrl) return false

      return true
    }

    public override fun hashCode(): Int {
      // Folds each field in with multiplier 31. For example, topicId 1, messageId 2, replyId 3,
      // filterNew true and imageUrl null give 1, then 33, 1026, 31807 and finally 986017.
      var result = topicId.hashCode()
      result = 31 * result + messageId.hashCode()
      result = 31 * result + replyId.hashCode()
      result = 31 * result + (if (filterNew) 1 else 0)
      result = 31 * result + (imageUrl?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
        "ActionMainToTopic(topicId=${topicId}, messageId=${messageId}, replyId=${replyId}, filterNew=${filterNew}, imageUrl=${imageUrl})"
  }

  /**
   * Callers that omit filterNew and imageUrl get false and null, so only the three IDs are
   * required.
   */
  companion object {
    /**
     * Get action main to createTopic
     */
    fun actionMainToCreateTopic(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_createTopic)

    /**
     * Get action main to search
     */
    fun actionMainToSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_search)

    /**
     * Get action main to topic
     */
    fun actionMainToTopic(
      topicId: Long,
      messageId: Long,
      replyId: Long,
      filterNew: Boolean = false,
      imageUrl: String? = null,
    ): NavDirections = ActionMainToTopic(topicId, messageId, replyId, filterNew, imageUrl)

    /**
     * Get action main to profile
     */
    fun actionMainToProfile(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_profile)
  }
}
