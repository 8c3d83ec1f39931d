/*
 * Orders message lists by their first message's likesCount, highest first.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.domain.model.Message

class LikesDescendingComparator : Comparator<List<Message>> {
    /**
     * Because the operands are swapped, counts 9 and 3 put 9 first.
     */
    override fun compare(m1: List<Message>, m2: List<Message>) =
        m2.first().common.likesCount.compareTo(m1.first().common.likesCount)
}
