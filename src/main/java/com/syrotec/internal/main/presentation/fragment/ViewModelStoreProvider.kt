/*
 * Returns the ViewModelStore of whatever owner ownerLazy yields, reading the lazy only when
 * invoked, not at construction.
 */
package com.syrotec.internal.main.presentation.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
        () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
