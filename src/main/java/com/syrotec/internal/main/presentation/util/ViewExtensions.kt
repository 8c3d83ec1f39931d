/*
 * Extension helpers for views, contexts, fragments and drawables: theme color lookup, app bar
 * scroll flag changes, debounced listeners, a shake animation, drawable tinting and toasts.
 * setExpandedForce changes a child's scroll flags, expands or collapses the bar, then restores the
 * saved flags through setScrollFlags. shakeView chains five animators from
 * createTranslationAnimator, which converts dp offsets with dpToPx. Fragment toasts pass through
 * to the Context toasts and show nothing when the fragment has no context.
 */
package com.syrotec.internal.main.presentation.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CompoundButton
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.syrotec.internal.main.presentation.view.debounce.DebouncedOnCheckedChangeListener
import com.syrotec.internal.main.presentation.view.debounce.DebouncedOnClickListener
import com.syrotec.internal.main.presentation.view.debounce.SharedDebouncer
import com.syrotec.internal.main.presentation.view.debounce.SimpleDebouncer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

// 테마에 따라 색상 얻어오기
@ColorInt
fun Context.attrColor(@AttrRes colorAttr: Int): Int {
    val outValue = TypedValue()
    theme.resolveAttribute(colorAttr, outValue, true)
    // Only resourceId is read, so the attribute has to reference a color resource rather than hold
    // an inline color value.
    return ContextCompat.getColor(this, outValue.resourceId)
}

/**
 * AppBarLayout 에 붙어있는 [View]의 스크롤 동작을 설정
 * @param scrollFlags AppBarLayout.LayoutParams 에 설정할 스크롤 동작 지정
 */
fun View.setScrollFlags(scrollFlags: Int) {
    (this.layoutParams as AppBarLayout.LayoutParams).apply {
        // Casting to AppBarLayout.LayoutParams throws unless the view is a direct child of an
        // AppBarLayout. Assigning layoutParams back afterwards requests a new layout, so the
        // change takes effect.
        this.scrollFlags = scrollFlags
    }.also { layoutParams ->
        this.layoutParams = layoutParams
    }
}

/**
 * The animator moves the view from its current translationX to the target, given in dp.
 */
fun createTranslationAnimator(view: View, translationX: Int, duration: Long): ObjectAnimator {
    return ObjectAnimator
        .ofFloat(view, "translationX", view.context.dpToPx(translationX))
        .apply {
            this.duration = duration
        }
}

fun Context.dpToPx(dp: Int): Float {
    // At density 2.0, 8 dp becomes 16.0 px.
    return dp * this.resources.displayMetrics.density
}

fun View.setDebouncedClickListener(
    delay: Long = 500L,
    onCLick: () -> Unit
) {
    // Each call makes a new SimpleDebouncer with its own delay, 500 ms by default.
    this.setOnClickListener(
        DebouncedOnClickListener(
            debouncer = SimpleDebouncer(delay),
            onClick = onCLick
        )
    )
}

fun CompoundButton.setDebouncedOnCheckedChangeListener(
    onCheckedChanged: (buttonView: CompoundButton?, isChecked: Boolean) -> Unit
) {
    this.setOnCheckedChangeListener(
        DebouncedOnCheckedChangeListener(
            listener = onCheckedChanged
        )
    )
}

fun AppBarLayout.setExpandedForce(expanded: Boolean) {
    // Only the first CollapsingToolbarLayout child is changed. If there is none, nothing happens,
    // and the bar is not expanded or collapsed either.
    children.firstOrNull { view ->
        view is CollapsingToolbarLayout
    }?.apply {
        // The original flags are saved first, so the delayed restore undoes the toggle below.
        val scrollFlag =
            (layoutParams as AppBarLayout.LayoutParams).scrollFlags

        // 펼치거나 접는 동안 스크롤 플래그(0x10)를 뒤집고, 200ms 후 원래 값으로 복원
        (layoutParams as AppBarLayout.LayoutParams).apply {
            // XOR flips only that bit. Flags 0x11 become 0x01, and 0x01 becomes 0x11.
            scrollFlags = scrollFlag.xor(0x10)
        }.also { layoutParams ->
            this.layoutParams = layoutParams
        }

        this@setExpandedForce.setExpanded(expanded, true)
        this@setExpandedForce.postDelayed({
            this.setScrollFlags(scrollFlag)
        }, 200)
    }
}

fun View?.setInvisible(invisible: Boolean) {
    // A null view is ignored. INVISIBLE still keeps the view's layout space, unlike GONE.
    this?.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.setSharedDebouncedClickListener(
    delay: Long = 500L,
    onCLick: () -> Unit
) {
    this.setOnClickListener(
        DebouncedOnClickListener(
            debouncer = SharedDebouncer(delay),
            onClick = onCLick
        )
    )
}

/**
 * [View]를 좌우로 흔드는 애니메이션 표시
 */
fun View.shakeView() {
    val duration = 60L
    val translationX = 8
    // The sequence is +8 dp in 30 ms, -8 in 60, +8 in 60, -8 in 60, then back to 0 in 30 ms, for
    // 240 ms in total.
    createTranslationAnimator(this, translationX, duration / 2).apply {
        val prevObj = this

        createTranslationAnimator(this@shakeView, -translationX, duration).apply {
            val prevObj2 = this

            createTranslationAnimator(this@shakeView, +translationX, duration).apply {
                val prevObj3 = this

                createTranslationAnimator(this@shakeView, -translationX, duration).apply {
                    val prevObj4 = this

                    createTranslationAnimator(this@shakeView, 0, duration / 2).apply {
                        val prevObj5 = this

                        AnimatorSet().apply {
                            // The set's interpolator is applied to every child animator.
                            interpolator = AccelerateDecelerateInterpolator()
                            playSequentially(
                                prevObj,
                                prevObj2,
                                prevObj3,
                                prevObj4,
                                prevObj5
                            )

                            start()
                        }
                    }
                }
            }
        }
    }
}

fun Drawable.tinted(@ColorInt color: Int): Drawable {
    // Mutating keeps the tint from spreading to other drawables that share this one's state.
    val wrapped = DrawableCompat.wrap(this).mutate()
    DrawableCompat.setTint(wrapped, color)
    // SRC_ATOP draws the color only where the drawable is already opaque.
    DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_ATOP)

    return wrapped
}

// Toast 표시
fun Context.toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

fun Context.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, this.resources.getText(resId), duration).show()
}

fun Fragment.toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    // When the fragment has no context, for example while it is detached, no toast is shown.
    this.context?.toast(message, duration)
}

fun Fragment.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    this.context?.toast(resId, duration)
}
