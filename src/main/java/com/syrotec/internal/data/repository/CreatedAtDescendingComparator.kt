/*
 * Orders message lists newest first by their first message's createdAt.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.domain.model.Message

class CreatedAtDescendingComparator : Comparator<List<Message>> {
    /**
     * Swapping the operands reverses the order, and an empty list throws.
     */
    override fun compare(m1: List<Message>, m2: List<Message>) =
        m2.first().common.createdAt.compareTo(m1.first().common.createdAt)
}
