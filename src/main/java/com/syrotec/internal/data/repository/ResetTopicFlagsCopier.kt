/*
 * Copies a topic entity with locked set to false, keeping other fields.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.TopicEntity

object ResetTopicFlagsCopier : (TopicEntity) -> TopicEntity {
    override fun invoke(it: TopicEntity) = it.copy(
        locked = false,
    )
}
