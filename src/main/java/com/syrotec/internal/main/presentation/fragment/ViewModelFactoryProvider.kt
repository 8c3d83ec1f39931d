/*
 * Picks the ViewModel factory: the store owner's default factory when it offers one, otherwise the
 * fragment's own default factory.
 */
package com.syrotec.internal.main.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolves ownerLazy on every call; an owner without HasDefaultViewModelProviderFactory
        // yields null, which triggers the fallback.
        return ownerLazy.value.let { storeOwner ->
            (storeOwner as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
