/*
 * Function object that always returns the fragment given at construction.
 */
package com.syrotec.internal.main.presentation.fragment

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
