package com.syrotec.internal.main.presentation.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrotec.R

/**
 * Use this factory class to instantiate directions associated with destinations
 */
class ProfileSettingsFragmentDirections {
  /**
   * The only action here, and it takes no arguments.
   */
  companion object {
    /**
     * Get action profile to captureImage
     */
    fun actionProfileToCaptureImage(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_capture_image)
  }
}
