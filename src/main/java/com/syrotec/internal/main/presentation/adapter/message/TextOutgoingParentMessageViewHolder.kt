/*
 * Outgoing text rows in the header reuse the incoming header binding unchanged.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.View

internal class TextOutgoingParentMessageViewHolder(
    view: View,
) : TextIncomingParentMessageViewHolder(view)
