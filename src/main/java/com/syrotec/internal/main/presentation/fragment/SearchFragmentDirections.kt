/*
 * Builds the single navigation direction from search to a topic. ActionSearchToTopic carries the
 * topic, message and reply IDs, a filter flag and an optional image URL. When navigation requests
 * its arguments, it turns them into a Bundle under fixed keys. Equality and hashing use the same
 * five fields.
 */
package com.syrotec.internal.main.presentation.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrotec.R

/**
 * Use this factory class to instantiate directions associated with destinations
 */
class SearchFragmentDirections {
  public class ActionSearchToTopic(
    public val topicId: Long,
    public val messageId: Long,
    public val replyId: Long,
    public val filterNew: Boolean,
    public val imageUrl: String?,
  ) : NavDirections {
    /**
     * Get action ID
     */
    public override fun getActionId(): Int = R.id.action_search_to_topic

    /**
     * Get arguments to be passed to destination
     */
    public override fun getArguments(): Bundle =
      Bundle().apply {
        // These keys must match what the topic destination expects. A null imageUrl is still
        // written, leaving the key present with a null value.
        this.putLong("topicId", this@ActionSearchToTopic.topicId)
        this.putLong("messageId", this@ActionSearchToTopic.messageId)
        this.putLong("replyId", this@ActionSearchToTopic.replyId)
        this.putBoolean("filterNew", this@ActionSearchToTopic.filterNew)
        this.putString("imageUrl", this@ActionSearchToTopic.imageUrl)
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionSearchToTopic

      if (topicId != other.topicId) return false
      if (messageId != other.messageId) return false
      if (replyId != other.replyId) return false
      if (filterNew != other.filterNew) return false
      if (imageUrl != other.imageUrl) return false

      return true
    }

    /**
     * Combines the fields in the order equals compares them, multiplying by 31 at each step.
     * filterNew contributes 1 or 0, and a null imageUrl contributes 0.
     */
    public override fun hashCode(): Int {
      var result = topicId.hashCode()
      result = 31 * result + messageId.hashCode()
      result = 31 * result + replyId.hashCode()
      result = 31 * result + (if (filterNew) 1 else 0)
      result = 31 * result + (imageUrl?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
        "ActionSearchToTopic(topicId=${topicId}, messageId=${messageId}, replyId=${replyId}, filterNew=${filterNew}, imageUrl=${imageUrl})"
  }

  /**
   * Only the three IDs are required; filterNew defaults to false and imageUrl to null.
   */
  companion object {
    /**
     * Get action search to topic
     */
    fun actionSearchToTopic(
      topicId: Long,
      messageId: Long,
      replyId: Long,
      filterNew: Boolean = false,
      imageUrl: String? = null,
    ): NavDirections = ActionSearchToTopic(topicId, messageId, replyId, filterNew, imageUrl)
  }
}
