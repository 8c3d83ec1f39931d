/*
 * Orders message lists oldest first, comparing only the createdAt of each list's first message.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.domain.model.Message

class CreatedAtAscendingComparator : Comparator<List<Message>> {
    /**
     * An empty list throws from first().
     */
    override fun compare(m1: List<Message>, m2: List<Message>) =
        m1.first().common.createdAt.compareTo(m2.first().common.createdAt)
}
