/*
 * Rewrites a stored message with the fixed text given at construction, keeping the rest of its
 * content record.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.MessageFull

internal class ContentReplaceMapper(
    private val text: String
) : (MessageFull) -> MessageFull {

    override fun invoke(it: MessageFull): MessageFull {
        val newContent = it.content.copy(text = text)
        // Both copies are built together, so the new text always comes with the edit flag set.
        return it.copy(
            message = it.message.copy(isEdit = true),
            content = newContent
        )
    }
}
