/*
 * Reads the fragment's arguments Bundle at call time, not at construction, and throws
 * IllegalStateException if none were set.
 */
package com.syrotec.internal.main.presentation.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val result = fragment.arguments
        return result ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
