// Stand-in for OneAdapter's view holders (com.github.idanatz:OneAdapter, not served here): the
// row's views as a module's bind step sees them, and where the row stands.
package com.idanatz.oneadapter.internal.holders

import android.view.View
import androidx.annotation.IdRes

class ViewBinder internal constructor(val rootView: View) {
    fun <V : View> findViewById(@IdRes id: Int): V = rootView.findViewById(id)
}

class Metadata internal constructor(val position: Int)
