/*
 * Callbacks for entering contextual mode, which passes the shared views, and for leaving it.
 */
package com.syrotec.internal.main.presentation.adapter

import com.syrotec.internal.main.presentation.view.SharedViewsHolder

internal interface ContextualInteractionListener {
    fun onContextualModeActivated(sharedViews: SharedViewsHolder)
    fun onContextualModeDeactivated()
}
