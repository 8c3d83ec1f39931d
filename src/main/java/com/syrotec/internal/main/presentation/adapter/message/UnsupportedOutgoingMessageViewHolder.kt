/*
 * Outgoing unsupported rows in the main list reuse the incoming placeholder binding.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.View

internal open class UnsupportedOutgoingMessageViewHolder(
    view: View,
) : UnsupportedIncomingMessageViewHolder(view)
