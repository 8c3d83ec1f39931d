package com.syrotec.internal.main.presentation.view.appbar

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import com.syrotec.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.lang.ref.WeakReference

// 펼쳐진 상태와 접힌 상태의 차이를 보간법에 따라 치환하여 값을 View 의 Margin 적용
// View 와 적용된 값들은 레이아웃 상의 Dimension 에 yaml 처럼 Config 형태로 관리되고 있으며,
// 만약 적용되지 않는 값이 있으면 View 에 적용된 margin 값을 XML 에 참조하면 됨.
internal class TopicToolbarTitleOffsetObserver(view: View) : Observer<Float> {

    /**
     * Held weakly so this observer does not keep the view alive.
     */
    private val viewReference = WeakReference(view)
    /**
     * Margins are read once here; dimension changes after construction are not picked up.
     */
    private val expandedMarginTop = view.context.resources.getDimension(R.dimen.syrotec_topic_toolbar_title_expanded_margin_top)
    private val expandedMarginBottom = view.context.resources.getDimension(R.dimen.syrotec_topic_toolbar_title_expanded_margin_bottom)
    private val expandedMarginStart = view.context.resources.getDimension(R.dimen.syrotec_topic_toolbar_title_expanded_margin_start)
    private val expandedMarginEnd = view.context.resources.getDimension(R.dimen.syrotec_topic_toolbar_title_expanded_margin_end)
    private val collapsedMarginTop = view.context.resources.getDimension(R.dimen.syrotec_topic_toolbar_title_collapsed_margin_top)
    private val collapsedMarginBottom = view.context.resources.getDimension(R.dimen.syrotec_topic_toolbar_title_collapsed_margin_bottom)
    private val collapsedMarginStart = view.context.resources.getDimension(R.dimen.syrotec_topic_toolbar_title_collapsed_margin_start)
    private val collapsedMarginEnd = view.context.resources.getDimension(R.dimen.syrotec_topic_toolbar_title_collapsed_margin_end)
    private val interpolator = DecelerateInterpolator()

    override fun onChanged(percentage: Float?) {
        // LiveData<Float> 잘못된 데이터가 들어왔거나, view 가 GC Root 에서 해제되어 ( = 메모리 해제되는 중 )
        // 더이상 접근이 불가능한 경우 null 처리.
        if (percentage == null) return

        // Eased progress: 0 keeps the expanded margins and 1 reaches the collapsed ones.
        val linePercent = interpolator.getInterpolation(percentage)
        // Linear blend from expanded to collapsed, e.g. start 32 to 16 at 0.5 gives 32 + (-16 ×
        // 0.5) = 24.
        val marginStart = expandedMarginStart.toInt() + ((collapsedMarginStart - expandedMarginStart) * linePercent).toInt()
        val marginEnd = expandedMarginEnd.toInt() + ((collapsedMarginEnd - expandedMarginEnd) * linePercent).toInt()
        val marginTop = expandedMarginTop.toInt() + ((collapsedMarginTop - expandedMarginTop) * linePercent).toInt()
        val marginBottom = expandedMarginBottom.toInt() + ((collapsedMarginBottom - expandedMarginBottom) * linePercent).toInt()

        viewReference.get()?.apply {
            // Requires the view to be a direct child of CollapsingToolbarLayout, otherwise the
            // cast throws.
            val layoutParams = layoutParams as CollapsingToolbarLayout.LayoutParams
            layoutParams.setMargins(marginStart, marginTop, marginEnd, marginBottom)
            // Setting the params again requests a layout pass with the new margins.
            setLayoutParams(layoutParams)
        }
    }
}
