// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served here): shows a dimmed overlay
// with the step's title over the activity; a tap dismisses it. A step built with showOnce(id) is
// shown once per install; later it is reported as skipped.
package me.toptas.fancyshowcase

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import me.toptas.fancyshowcase.listener.DismissListener

/**
 * The builder's options feed an overlay that show() attaches over the activity's content and a tap
 * removes, but focusShape and fitSystemWindows are kept by the builder and never reach build():
 * this stub dims the whole screen, unlike FancyShowCaseView, which leaves the focused view
 * uncovered in the chosen shape.
 */
enum class FocusShape { CIRCLE, ROUNDED_RECTANGLE }

class FancyShowCaseView private constructor(
    private val activity: Activity,
    private val focusView: View?,
    private val title: String?,
    private val showOnceId: String?,
    private val dismissListener: DismissListener?,
    private val autoTextPosition: Boolean,
) : FrameLayout(activity) {

    class Builder(private val activity: Activity) {
        private var focusView: View? = null
        private var title: String? = null
        private var showOnceId: String? = null
        private var dismissListener: DismissListener? = null
        private var focusShape = FocusShape.CIRCLE
        private var fitSystemWindows = false
        private var autoTextPosition = false

        fun focusOn(view: View): Builder = apply { focusView = view }

        fun title(title: String): Builder = apply { this.title = title }

        fun focusShape(focusShape: FocusShape): Builder = apply { this.focusShape = focusShape }

        fun fitSystemWindows(fitSystemWindows: Boolean): Builder = apply { this.fitSystemWindows = fitSystemWindows }

        fun showOnce(id: String): Builder = apply { showOnceId = id }

        fun enableAutoTextPosition(): Builder = apply { autoTextPosition = true }

        fun dismissListener(listener: DismissListener): Builder = apply { dismissListener = listener }

        fun build(): FancyShowCaseView = FancyShowCaseView(activity, focusView, title, showOnceId, dismissListener, autoTextPosition)
    }

    private val prefs get() = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun show() {
        val id = showOnceId
        if (id != null && prefs.getBoolean(id, false)) {
            dismissListener?.onSkipped(id)
            return
        }
        setBackgroundColor(Color.argb(0xB0, 0, 0, 0))
        isClickable = true
        addView(TextView(activity).apply {
            text = title
            setTextColor(Color.WHITE)
            textSize = 20f
            gravity = Gravity.CENTER
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, titleGravity()))
        setOnClickListener { hide() }
        activity.findViewById<ViewGroup>(android.R.id.content)
            .addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        id?.let { prefs.edit().putBoolean(it, true).apply() }
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        dismissListener?.onDismiss(showOnceId)
    }

    /** The title goes in the half of the screen the focused view is not in. */
    private fun titleGravity(): Int {
        val view = focusView?.takeIf { autoTextPosition } ?: return Gravity.CENTER
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        val screenHeight = activity.resources.displayMetrics.heightPixels
        return if (location[1] + view.height / 2 < screenHeight / 2) Gravity.BOTTOM else Gravity.TOP
    }

    private companion object {
        const val PREFS = "FancyShowCaseView"
    }
}
