/*
 * Orders topic entities by the natural ascending order of their pinned field, using compareValues,
 * which puts nulls first.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.TopicEntity

class PinnedTopicComparator : Comparator<TopicEntity> {
    override fun compare(o1: TopicEntity, o2: TopicEntity): Int {
        return compareValues(o1.pinned, o2.pinned)
    }
}
