/*
 * Outgoing text rows in the main list reuse the incoming binding unchanged.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.View

internal class TextOutgoingMessageViewHolder(
    view: View,
) : TextIncomingMessageViewHolder(view)
