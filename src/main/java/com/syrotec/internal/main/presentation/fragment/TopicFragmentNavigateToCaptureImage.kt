/*
 * Callback that navigates from the topic screen to image capture through safeNavigate on the
 * fragment's NavController, looked up at each call.
 */
package com.syrotec.internal.main.presentation.fragment

import androidx.navigation.fragment.findNavController
import com.syrotec.internal.main.presentation.util.safeNavigate

internal class TopicFragmentNavigateToCaptureImage(private val fragment: TopicFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().safeNavigate(
            TopicFragmentDirections.actionTopicToCaptureImage(),
        )
    }
}
