/*
 * Copies a topic entity with deleted set to true, keeping other fields.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.TopicEntity

object MarkDeletedTopicCopier : (TopicEntity) -> TopicEntity {
    override fun invoke(it: TopicEntity) = it.copy(
        deleted = true,
    )
}
