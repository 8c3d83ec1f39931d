/*
 * Implementers expose the collapsing toolbar's expanded height as LiveData, or null if they have
 * none.
 */
package com.syrotec.internal.main.presentation.view.appbar

import androidx.lifecycle.LiveData

interface CollapsingToolbarHolder {
    val collapsingToolbarExpandedHeightLiveData: LiveData<Int>?
}
