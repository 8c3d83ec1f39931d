package com.syrotec.internal.main.presentation.view.appbar

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

// 알파값 (= 1 - offsetPercentage) 을 업데이트 하는 Observer
internal class AlphaUpdaterOffsetObserver(view: View) : Observer<Float> {

    private val viewReference = WeakReference(view)
    private val interpolator = DecelerateInterpolator()

    override fun onChanged(percentage: Float?) {
        // LiveData<Float> 잘못된 데이터가 들어왔거나, view 가 GC Root 에서 해제되어 ( = 메모리 해제되는 중 )
        // 더이상 접근이 불가능한 경우 null 처리.
        if (percentage == null || viewReference.get() == null) return

        // Decelerated curve fades the view fast at first; percentage 0 gives alpha 1 and
        // percentage 1 gives alpha 0.
        viewReference.get()?.alpha = 1f - interpolator.getInterpolation(percentage)
    }
}
