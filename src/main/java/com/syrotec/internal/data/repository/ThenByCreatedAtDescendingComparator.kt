/*
 * Wraps another list comparator and breaks its ties by the first message's createdAt, newest
 * first.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.domain.model.Message

class ThenByCreatedAtDescendingComparator(
    private val comparator: Comparator<List<Message>>
) : Comparator<List<Message>> {
    override fun compare(m1: List<Message>, m2: List<Message>) =
        comparator.compare(m1, m2).takeIf { it != 0 }
            ?: m2.first().common.createdAt.compareTo(m1.first().common.createdAt)
}
