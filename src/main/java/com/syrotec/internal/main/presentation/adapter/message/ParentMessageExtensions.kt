/*
 * Chooses which parent-message layout and view holder to use for a message, based on its kind and
 * its direction. The header adapter reads parentMessageViewType to get a row type, then calls
 * createViewHolder on that type, which inflates the type's layout through inflateView and wraps it
 * in the matching holder class. Both `when` expressions have no else branch, so a new enum
 * constant or a new Message subtype will not compile until it is handled here.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.main.presentation.adapter.message.ParentMessageHeaderAdapter.BaseParentMessageViewHolder

internal fun ParentMessageViewType.createViewHolder(parent: ViewGroup):
    BaseParentMessageViewHolder<Message> {
    // The view is inflated once, before a holder class is picked, so every type goes through the
    // same inflation path.
    val view = inflateView(parent, this)

    return when (this) {
        ParentMessageViewType.INCOMING_UNSUPPORTED ->
            UnsupportedIncomingParentMessageViewHolder(view)

        ParentMessageViewType.INCOMING_TEXT ->
            TextIncomingParentMessageViewHolder(view)

        ParentMessageViewType.OUTGOING_UNSUPPORTED ->
            UnsupportedOutgoingParentMessageViewHolder(view)

        ParentMessageViewType.OUTGOING_TEXT ->
            TextOutgoingParentMessageViewHolder(view)

        ParentMessageViewType.INCOMING_IMAGE_WITH_TEXT ->
            ImageWithTextIncomingParentMessageViewHolder(view)

        ParentMessageViewType.OUTGOING_IMAGE_WITH_TEXT ->
            ImageWithTextOutgoingParentMessageViewHolder(view)
    }
}

/**
 * Direction comes only from common.incoming; for example, a TextMessage with incoming false maps
 * to OUTGOING_TEXT.
 */
internal val Message.parentMessageViewType: ParentMessageViewType
    get() = when (this) {
        is Message.TextMessage -> if (common.incoming) {
            ParentMessageViewType.INCOMING_TEXT
        } else {
            ParentMessageViewType.OUTGOING_TEXT
        }
        is Message.UnsupportedMessage -> if (common.incoming) {
            ParentMessageViewType.INCOMING_UNSUPPORTED
        } else {
            ParentMessageViewType.OUTGOING_UNSUPPORTED
        }
        is Message.ImageWithTextMessage -> if (common.incoming) {
            ParentMessageViewType.INCOMING_IMAGE_WITH_TEXT
        } else {
            ParentMessageViewType.OUTGOING_IMAGE_WITH_TEXT
        }
    }

internal fun inflateView(
    viewGroup: ViewGroup,
    itemType: ParentMessageViewType,
): View {
    // attachToRoot is false because RecyclerView attaches holder views itself; passing the parent
    // still lets the layout's params resolve.
    return LayoutInflater
        .from(viewGroup.context)
        .inflate(itemType.layoutRes, viewGroup, false)
}
