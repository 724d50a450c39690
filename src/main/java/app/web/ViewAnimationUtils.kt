/*
 * Android View extensions that animate a view between a target screen point and its own laid-out
 * position and height. expandIntoView moves the view toward the target and grows its height.
 * animateAfterPreDraw does the reverse: it starts the view at the target with a given height, then
 * animates it back. Height changes go through layoutParams on each ValueAnimator frame. Caller
 * callbacks run from inside update listeners once progress passes set thresholds, and the end
 * callbacks are called directly by that code rather than registered on the animator.
 */
@file:JvmName("ViewAnimationUtils")

package app.web

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.drawToBitmap

/**
 * Directly sets view height
 */
private fun View.setViewHeight(newHeight: Int) {
    // Replacing the whole params object forces width to MATCH_PARENT and drops any earlier margins
    // or gravity.
    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, newHeight)
}

/**
 * Directly sets view translation (x and y)
 */
private fun View.setViewTranslation(translateX: Int, translateY: Int) {
    translationY = translateY.toFloat()
    translationX = translateX.toFloat()
}

/**
 * Moves the view towards the given screen position and animates its height to finalHeight.
 * Runs closeBlock once the height animation passes 20% and block when it ends.
 */
fun View.expandIntoView(
    block: () -> Unit,
    translateToX: Int,
    translateToY: Int,
    finalHeight: Int,
    closeBlock: () -> Unit
) {
    val locationOnScreen = IntArray(2)
    getLocationOnScreen(locationOnScreen)

    // Translation is relative to the laid-out position, so the offset is the target minus the
    // current screen point; a target x of 100 with the view at x 40 gives translationX 60.
    animateTranslationTo(
        translateX = translateToX - locationOnScreen[0],
        translateY = translateToY - locationOnScreen[1]
    )

    // Both animations use a 300 ms duration and a DecelerateInterpolator, so movement and height
    // change stay in step. closeBlock becomes onAnimationStart.
    animateFillHeight(
        animateTo = finalHeight,
        animateFrom = height,
        animatorListenerAdapter = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                block.invoke()
            }
        },
        onAnimationStart = closeBlock
    )
}

// ============= PUBLIC API - Utilities =============

/**
 * Draws the view into a Bitmap
 */
fun View.captureBitmap(): Bitmap {
    return drawToBitmap()
}

/**
 * Returns the view's location on screen and its size
 */
@JvmName("getBounds")
fun View.getViewBounds(): ViewBounds {
    val location = IntArray(2)
    getLocationOnScreen(location)
    // getLocationOnScreen gives screen coordinates and includes any current translation.
    return ViewBounds(
        x = location[0],
        y = location[1],
        height = height,
        width = width
    )
}

/**
 * On the next PreDraw pass, places the view at (toX, toY) with the given height
 * and animates it back to its own position and height.
 */
fun View.animateAfterPreDraw(
    toX: Int,
    toY: Int,
    viewHeightWhenFullyExpanded: Int,
    animationStart: () -> Unit,
    block: () -> Unit,
    animationEndBlock: () -> Unit
) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The listener removes itself first, so the setup runs on one pre-draw pass only.
            viewTreeObserver.removeOnPreDrawListener(this)

            val locationOnScreen = IntArray(2)
            getLocationOnScreen(locationOnScreen)
            val oldX = locationOnScreen[0]
            val oldY = locationOnScreen[1]
            val oldHeight = height
            // Applied as a translation, these offsets put the view at (toX, toY); for example, a
            // toY of 500 with oldY 120 gives a translationY of 380.
            val translateX = toX - oldX
            val translateY = toY - oldY
            val newHeight = viewHeightWhenFullyExpanded

            // Apply initial state (the start of the animation)
            setViewTranslation(translateX, translateY)
            setViewHeight(newHeight)

            // Start the animation towards the (0, 0) identity origin
            expandAndTranslate(
                animateTo = oldHeight,
                animateFrom = newHeight,
                animatorListenerAdapter = object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        animationEndBlock.invoke()
                    }
                },
                onAnimationStart = animationStart,
                onHalfwayAnimation = block
            )

            // Returning false cancels this draw, so the next frame shows the view already in its
            // start state.
            return false
        }
    })
    // Runs at once, before the listener fires, so the view is visible by the pass in which its
    // start state is set.
    visibility = View.VISIBLE
}

// ============= PRIVATE IMPLEMENTATION =============

/**
 * Animates the height from animateFrom to animateTo while scaling the current translation back to zero.
 */
private fun View.expandAndTranslate(
    animateTo: Int,
    animateFrom: Int,
    animatorListenerAdapter: AnimatorListenerAdapter,
    onAnimationStart: () -> Unit,
    onHalfwayAnimation: () -> Unit
) {
    setLayerType(View.LAYER_TYPE_HARDWARE, null)

    val mAnimationDuration = DEFAULT_ANIMATION_DURATION
    val heightValueAnimator = ValueAnimator.ofInt(animateFrom, animateTo)

    // These values are captured once, so each frame scales the starting translation: with a start
    // of 200 and an animatedFraction of 0.25, translationX becomes 150.
    val originalTranslationX = translationX
    val originalTranslationY = translationY

    heightValueAnimator.addUpdateListener { valueAnimator ->
        val height = valueAnimator.animatedValue as Int
        val newHeight = height

        val lp = layoutParams
        lp.height = newHeight
        val remainingFraction = 1f - valueAnimator.animatedFraction

        // Scale the starting translation down with the remaining fraction
        val newOriginalTranslationX = originalTranslationX * remainingFraction
        val newOriginalTranslationY = originalTranslationY * remainingFraction

        translationX = newOriginalTranslationX
        translationY = newOriginalTranslationY
        requestLayout()

        // remainingFraction is exactly 1 only when animatedFraction is 0, normally on the first
        // frame. It is exactly 0 on the last frame.
        if (remainingFraction == 1f) {
            onAnimationStart()
        }
        if (remainingFraction == 0f) {
            animatorListenerAdapter.onAnimationEnd(heightValueAnimator)
        }
        // Called on every frame once animatedFraction passes 0.7, not just once.
        if (remainingFraction < 0.3) {
            onHalfwayAnimation()
        }
    }

    heightValueAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            setLayerType(View.LAYER_TYPE_NONE, null)
        }
    })
    heightValueAnimator.duration = mAnimationDuration
    heightValueAnimator.interpolator = interpolator
    heightValueAnimator.start()
}

private fun View.animateFillHeight(
    animateFrom: Int,
    animateTo: Int,
    animatorListenerAdapter: AnimatorListenerAdapter,
    onAnimationStart: () -> Unit
) {
    // Progress runs from 0 to 100, and the height is blended linearly: from 400 to 1000 at
    // progress 50 gives 200 + 500 = 700.
    val progress = ValueAnimator.ofInt(0, 100)
    progress.duration = DEFAULT_ANIMATION_DURATION
    progress.interpolator = DecelerateInterpolator()

    progress.addUpdateListener { animation ->
        val progressEval = animation.animatedFraction * 100f

        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (animateFrom * (100 - progressEval) / 100).toInt() + (animateTo * progressEval / 100).toInt()
        )

        // The end listener fires on the frame where progress reaches 100. onAnimationStart runs on
        // every frame from progress 20 onward.
        if (progressEval.toInt() == 100) {
            animatorListenerAdapter.onAnimationEnd(progress)
        }
        if (progressEval.toInt() >= 20) {
            onAnimationStart()
        }
    }

    progress.start()
}

private fun View.animateTranslationTo(
    translateX: Int,
    translateY: Int
) {
    // ViewPropertyAnimator starts on its own on the next frame, so no start() call is needed.
    animate()
        .translationY(translateY.toFloat())
        .translationX(translateX.toFloat())
        .setDuration(DEFAULT_ANIMATION_DURATION)
        .setInterpolator(DecelerateInterpolator())
}

// ============= CONSTANTS =============
private const val DEFAULT_ANIMATION_DURATION = 300L
/**
 * The getter builds a new cubic PathInterpolator on each read.
 */
private val interpolator: Interpolator
    get() = PathInterpolatorCompat.create(.645f, .045f, .355f, 1f)
