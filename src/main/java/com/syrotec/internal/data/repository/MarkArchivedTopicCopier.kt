/*
 * Copies a topic entity with archived set to true, keeping other fields.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.TopicEntity

object MarkArchivedTopicCopier : (TopicEntity) -> TopicEntity {
    override fun invoke(it: TopicEntity) = it.copy(
        archived = true,
    )
}
