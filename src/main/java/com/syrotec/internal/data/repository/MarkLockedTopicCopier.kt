/*
 * Copies a topic entity as locked and clears its deleted flag in the same copy.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.TopicEntity

object MarkLockedTopicCopier : (TopicEntity) -> TopicEntity {
    override fun invoke(it: TopicEntity) = it.copy(
        locked = true,
        deleted = false,
    )
}
