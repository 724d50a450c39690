/*
 * Helpers for Android views and text: visibility changes, ViewPropertyAnimator slides and fades,
 * red-asterisk required labels, a full-size dismiss overlay, link routing and colour tinting. The
 * animation helpers flip visibility when a show animation starts or when a hide animation ends.
 * This makes pairs such as slideOutDown and slideInAndShow, or fadeOutUp and fadeInAndShow, undo
 * each other. getWindowX and getWindowY share one position buffer. setLinkifyListener sends link
 * clicks to handleLink, which passes only legacy blueprint URLs to the caller's StringConsumer.
 */
package app.util2

import android.animation.Animator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Html
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager

import app.res.ViewContract

import com.zoho.zohoflow.deepLinking.BlueprintDeepLinks
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel

import font.FontUtils

import me.saket.bettermovementmethod.BetterLinkMovementMethod


/**
 * getWindowX and getWindowY both use this array, and each call overwrites it, so no array is
 * allocated per call. A value read from it holds only until the next call, which is why both are
 * meant for use from one thread.
 */
private val locationBuffer = IntArray(2)
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setEnabledRecursive(enabled: Boolean) {
    isEnabled = enabled
    isFocusable = enabled
    if (this is ViewGroup && childCount > 0) {
        for (child in children) {
            child.setEnabledRecursive(enabled)
        }
    }
}

/**
 * Measures with a new TextPaint at 15dp and the width from getViewWidth(null), so the count
 * matches only text shown at that size and width.
 */
fun countLines(string: String): Int {
    val paint = TextPaint()
    paint.textSize = dpToPx(15).toFloat()
    val width = getViewWidth(null)
    val alignment = Layout.Alignment.ALIGN_NORMAL
    val staticLayout = StaticLayout.Builder.obtain(string, 0, string.length, paint, width).build()
    return staticLayout.lineCount
}

/**
 * A view that is already VISIBLE is left alone, even at partial alpha. If its alpha is already 1,
 * it appears at once with no visible fade.
 */
fun View.fadeInIfHidden(duration: Long) {
    if (visibility == View.VISIBLE) return
    // setListener replaces the listener on the view's single ViewPropertyAnimator, which stays
    // attached for later animate() calls. This is why each helper here sets its own listener.
    this.animate().alpha(1f).setDuration(duration)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    this@fadeInIfHidden.visibility = View.VISIBLE
                }
            })
}

fun View.setInvisible() {
    if (visibility == View.INVISIBLE) {
        return
    }
    visibility = View.INVISIBLE
}

/**
 * Returns the view to translationY 0 and makes it VISIBLE at the start. Alpha is not touched, so a
 * view faded to 0 stays transparent.
 */
fun View.slideInAndShow(duration: Long = 200) {
    this.animate().translationY(0f).setDuration(duration).setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            this@slideInAndShow.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
}

fun View.slideUpIn(duration: Long = 200) {
    this.animate().translationY(0f)
            .setDuration(duration).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    this@slideUpIn.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
}

fun View.hideQuietly() {
    try {
        visibility = View.GONE
    } catch (ignored: java.lang.Exception) {
    }
}

fun View.slideOutFar(duration: Long = 200) {
    // Moves down by twice the height: a 120 px view ends at translationY 240 and becomes GONE only
    // when the animation ends.
    animate().translationY((2 * this@slideOutFar.height).toFloat()).setDuration(duration).setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            this@slideOutFar.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
}

fun View.getWindowX(): Int {
    val location = locationBuffer
    getLocationInWindow(location)
    return location[0]
}

fun View.getWindowY(): Int {
    val location = locationBuffer
    getLocationInWindow(location)
    return location[1]
}

fun View.slideOutDown(duration: Long = 70) {
    // Travels exactly one height down, for example 120 px over the 70 ms default, then becomes
    // GONE.
    animate().translationY(this@slideOutDown.height.toFloat())
            .setDuration(duration)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    this@slideOutDown.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
}

fun View.fadeInAndShow(duration: Long = 70) {
    // Resets both translationY and alpha, so it undoes fadeOutUp as well as the slide-outs.
    this.animate().translationY(0f).alpha(1f).setDuration(duration).setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            this@fadeInAndShow.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
}

fun View.fadeOutUp(duration: Long) {
    // A 120 px view moves to translationY -120 while fading to alpha 0. INVISIBLE at the end keeps
    // its layout space, unlike the GONE used by the slide-outs.
    animate().translationY(-this.height.toFloat()).alpha(0f).setDuration(duration).setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            this@fadeOutUp.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })
}

fun String.requiredLabel(): CharSequence {
    // Prefixes "* " and colours only index 0..1, the asterisk: "Name" becomes "* Name" with a red
    // "*". When the string is blank it comes back unchanged.
    if (!this.isBlank()) {
        val labelText = "* $this"
        val spannable = SpannableString(labelText)
        // 0xFFED4848 does not fit in an Int, so Kotlin reads it as a Long. toInt keeps the low 32
        // bits, giving the full-alpha ARGB colour as a negative Int.
        spannable.setSpan(ForegroundColorSpan(0xFFED4848.toInt()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
    return this
}

/**
 * Each call prefixes again, so two calls on "Name" give "* * Name" with only the first asterisk
 * red.
 */
fun TextView.markTextRequired() {
    if (!text.isBlank()) {
        // The prefixed text is built as a Spannable first, so any buffer type works. Only the
        // leading asterisk turns red.
        val spannable: Spannable = SpannableString("* ${this.text}")
        spannable.setSpan(
                ForegroundColorSpan(0xFFED4848.toInt()),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = spannable
    }
}

fun ViewGroup.addDismissOverlay(fm: FragmentManager?, fragmentCallback: ViewContract): View {
    // The overlay starts GONE and transparent. Because it is clickable, while shown it takes every
    // touch on the area it covers, and the views beneath do not receive those touches.
    val overlay = View(context).apply {
        isClickable = true
        isFocusable = true
        visibility = View.GONE
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }
    overlay.setOnClickListener { v -> dismissOverlay(fragmentCallback, fm, overlay, v) }
    // Because it is added last and sized MATCH_PARENT, it is drawn above the earlier children. The
    // caller gets it back and must make it visible.
    addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    return overlay
}

private fun dismissOverlay(fragmentCallback: ViewContract, fm: FragmentManager?, overlay: View, v: View) {
    // On a tap, the callback's back handling runs first, then bottom sheets collapse if a
    // FragmentManager was given, then the overlay hides itself.
    fragmentCallback.onBackPressed()
    if (fm != null) {
        fm.collapseAllBottomSheets()
    }
    overlay.visibility = View.GONE
}

fun setGroupSelected(layout: ViewGroup, selected: Boolean) {
    layout.isSelected = selected
}

fun tintImage(imageView: ImageView, color: Int) {
    val drawable = imageView.drawable
    // The ImageView must already have a drawable, because a null one throws here.
    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun setTextSelected(textView: TextView, selected: Boolean) {
    textView.isSelected = selected
}

fun View.setEnabledDeep(enabled: Boolean) {
    (this as ViewGroup).children.forEach {
        it.isEnabled = enabled
        if (it is ViewGroup) {
            for (i in (it as ViewGroup).children) {
                i.isEnabled = enabled
            }
        }
    }
}

fun TextView.setLinkifyListener(type: Int, onLinkifyListener: StringConsumer) {
    // type is a Linkify mask such as Linkify.ALL. The listener returns handleLink's result, where
    // true marks the click as handled and false leaves the link to the movement method's default
    // handling.
    movementMethod = BetterLinkMovementMethod.getInstance()
    BetterLinkMovementMethod.getInstance().canSelectArbitrarily()
    BetterLinkMovementMethod.linkify(type, this).setOnLinkClickListener { view, url ->
        handleLink(onLinkifyListener, view, url)
    }
}

private fun handleLink(onLinkifyListener: StringConsumer, view: TextView, url: String): Boolean {
    val isLink = BlueprintDeepLinks.INSTANCE.isLegacyBlueprintUrl(url)
    if (isLink) {
        onLinkifyListener.accept(url)
    }
    return isLink
}

fun setHtmlWithLinks(textView: TextView, text: String, jobDetailPresenter: JobDetailViewModel) {
    // The HTML is parsed into spans first, then linkify scans the resulting text. Blueprint links
    // found there go to onQntrlUrlClicked.
    textView.text = Html.fromHtml(text)
    textView.setLinkifyListener(Linkify.ALL, object : StringConsumer {
        override fun accept(deepLinkUrl: String) {
            jobDetailPresenter.onQntrlUrlClicked(deepLinkUrl)
        }
    })
}

fun setFontFamily(textView: TextView, typefaceName: String) {
    textView.typeface = FontUtils.getTypeface(FontUtils.FontType.fromName(typefaceName))
}

fun tintCompoundDrawables(textView: TextView, color: Int) {
    // compoundDrawables has four slots: left, top, right and bottom. Null slots are skipped.
    // SRC_IN keeps each drawable's shape and replaces its colour with color.
    textView.compoundDrawables.forEach {
        it?.apply {
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }
}
