/*
 * Callback that, when run, calls chooseImage on the fragment's current imageChooserObserver.
 */
package com.syrotec.internal.main.presentation.fragment

internal class TopicFragmentChooseImage(private val fragment: TopicFragment) : () -> Unit {
    override fun invoke() {
        fragment.imageChooserObserver.chooseImage()
    }
}
