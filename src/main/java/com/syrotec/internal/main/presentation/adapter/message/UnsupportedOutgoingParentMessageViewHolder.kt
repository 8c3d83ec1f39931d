/*
 * Outgoing unsupported rows in the header reuse the incoming placeholder binding.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.View

internal class UnsupportedOutgoingParentMessageViewHolder(
    view: View,
) : UnsupportedIncomingParentMessageViewHolder(view)
