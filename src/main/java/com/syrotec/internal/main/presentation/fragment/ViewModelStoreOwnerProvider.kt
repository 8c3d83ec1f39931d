/*
 * Calls the producer on each invoke and casts the result: null throws NullPointerException, and
 * any other non-owner throws ClassCastException.
 */
package com.syrotec.internal.main.presentation.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(private val producer: () -> Any?) :
        () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer.invoke() as ViewModelStoreOwner
    }
}
