/*
 * Copies a topic entity with deleted set to false, keeping other fields.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.TopicEntity

object ClearTopicFlagsCopier : (TopicEntity) -> TopicEntity {
    override fun invoke(it: TopicEntity) = it.copy(
        deleted = false,
    )
}
