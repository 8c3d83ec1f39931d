/*
 * Single shared callback whose invoke does nothing, for when no action applies.
 */
package com.syrotec.internal.main.presentation.fragment

internal object TopicFragmentNoOp : () -> Unit {
    override fun invoke() {}
}
