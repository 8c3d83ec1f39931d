/*
 * Navigates only when the current destination defines the action's id; a null destination or a
 * missing action skips navigation silently, with or without extras.
 */
package com.syrotec.internal.main.presentation.util

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigator

fun NavController.safeNavigate(action: NavDirections, navigatorExtras: Navigator.Extras? = null) {
    currentDestination?.getAction(action.actionId)?.let {
        if (navigatorExtras == null) {
            navigate(action)
        } else {
            navigate(action, navigatorExtras)
        }
    }
}
