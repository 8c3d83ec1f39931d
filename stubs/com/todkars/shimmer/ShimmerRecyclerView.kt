// Stand-in for ShimmerRecyclerView (com.todkars:shimmer-recyclerview, not served here): a
// RecyclerView that is dimmed while its shimmer (loading) state is shown.
package com.todkars.shimmer

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class ShimmerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    fun showShimmer() {
        alpha = 0.4f
    }

    fun hideShimmer() {
        alpha = 1f
    }
}
