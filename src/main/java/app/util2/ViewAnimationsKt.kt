/*
 * Animation helpers for views and drawables. Height expand and collapse wait for a pre-draw pass,
 * then drive layoutParams.height from a ValueAnimator's fraction, handing the end of a collapse to
 * HeightCollapseListener. The fades use the view's property animator and switch visibility at
 * their ends, corner radius tweens a GradientDrawable, and animateSizeOnDraw grows a view from 2
 * px to its laid-out size.
 */
@file:JvmName("ViewAnimationsKt")

package app.util2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

fun View.animateHeight(expand: Boolean) {
    // A GONE view has no height, so it is made visible first and measured before the animation
    // reads view.height.
    if (expand && visibility == View.GONE) {
        visibility = View.VISIBLE
    }

    doOnPreDraw {
        startHeightAnimation(this@animateHeight, expand)
    }
}

private fun startHeightAnimation(view: View, expand: Boolean) {
    val initialHeight = view.height
    // The 0 to 100 range is never read; only animatedFraction is used.
    val animator = ValueAnimator.ofInt(0, 100)

    animator.interpolator = FastOutSlowInInterpolator()
    animator.addUpdateListener { applyHeightFraction(expand, view, initialHeight, it) }
    // After a collapse the listener restores initialHeight and hides the view, so the next expand
    // measures the full height again.
    animator.addListener(HeightCollapseListener(expand, view, initialHeight))
    animator.duration = 200

    animator.start()
}

/**
 * With initialHeight 300 and fraction 0.25, expanding sets 75 and collapsing sets 225; the height
 * ends as a fixed pixel value.
 */
private fun applyHeightFraction(expand: Boolean, view: View, initialHeight: Int, it: ValueAnimator) {
    val fraction = it.animatedFraction

    if (expand) {
        view.layoutParams.height = (initialHeight * fraction).toInt()
    } else {
        view.layoutParams.height = (initialHeight - (initialHeight * fraction)).toInt()
    }

    view.requestLayout()
}

fun GradientDrawable.animateCornerRadius(
    from: Float,
    to: Float,
    duration: Long
) {
    val animator = ValueAnimator.ofFloat(from, to)
    // setDuration returns the same animator, so the chained listener is attached to it.
    animator.setDuration(duration)
        .addUpdateListener { applyCornerRadius(this, it) }
    animator.start()
}

private fun applyCornerRadius(
    shapeDrawable: GradientDrawable,
    it: ValueAnimator
) {
    shapeDrawable.cornerRadius = it.animatedValue as Float
}

fun View.fadeIn() {
    // Alpha is reset to 0 first so the fade always starts transparent, even from a partly visible
    // state.
    alpha = 0F
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
    animate()
        .alpha(1f)
        .setDuration(100)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
        })
}

@JvmOverloads
fun View.fadeOut(duration: Long = 100, animationEndCallback: (Animator) -> Unit = { }) {
    animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                animationEndCallback(animation)
            }
        })
}

fun View.animateSizeOnDraw(animationDuration: Long) {
    viewTreeObserver.addOnPreDrawListener(
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed first so the animation starts only once, on the first pre-draw.
                viewTreeObserver.removeOnPreDrawListener(this)
                val vheight = height
                val swidth = width
                val wVa = ValueAnimator.ofInt(2, swidth)
                val hVa = ValueAnimator.ofInt(2, vheight)
                hVa.duration = animationDuration
                wVa.duration = animationDuration
                hVa.addUpdateListener { animator ->
                    applyAnimatedHeight(this@animateSizeOnDraw, animator)
                }
                wVa.addUpdateListener { animator ->
                    applyAnimatedWidth(this@animateSizeOnDraw, animator)
                }
                hVa.start()
                wVa.start()
                // Returning false cancels this frame, so the view is not drawn at full size before
                // it shrinks to 2 px.
                return false
            }

            private fun applyAnimatedHeight(view: View, animator: ValueAnimator) {
                // The animated value is an Int; parsing its string form yields that same number.
                view.layoutParams.height = Integer.parseInt(animator.animatedValue.toString())
                view.requestLayout()
            }

            private fun applyAnimatedWidth(view: View, animator: ValueAnimator) {
                view.layoutParams.width = Integer.parseInt(animator.animatedValue.toString())
                view.requestLayout()
            }
        })
    // show() runs right away, while the size animation starts later, at the next pre-draw.
    show()
}
