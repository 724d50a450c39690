/*
 * Builds a two-option sort toggle from five children: a sliding indicator, two labels and two
 * icons. They are added in a fixed order in init, and every other method finds them again by the
 * index fields, so those fields must match the add order. onMeasure sizes the group from the two
 * labels only, and onLayout places the labels side by side with the icons over them. Selecting,
 * directly or by clicking a label, slides the indicator with an ObjectAnimator and swaps the label
 * colours.
 */
package com.zoho.zohoflow.customViewGroup

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DrawableIds
import app.util.ToggleClickListener
import app.util2.setFontFamily

class CustomToogleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Fixed label width in pixels. It is also the distance the indicator slides to reach the
     * descending half; at density 2, 159dp becomes 318px.
     */
    private val toggleWidth = dpToPx(159)
    private val toggleHeight = dpToPx(40)
    /**
     * Child positions follow the addView order in init. Index 0 is drawn first, so the indicator
     * sits beneath the labels.
     */
    private val indicatorIndex = 0
    private val ascendingTextIndex = 1
    private val descendingTextIndex = 2
    private val ascendingIconIndex = 3
    private val descendingIconIndex = 4
    private var iconSize = dpToPx(16)
    private var contentWidth = 0
    private var contentHeight = 0
    /**
     * Stays null until setSelectedTextColor is called; while null, selecting recolours only the
     * label being left, never the chosen one.
     */
    private var selectedTextColor :Int?=null
    private var clickListener:ToggleClickListener?=null
    private var animationDuration=200L
    init {
        // The indicator is 2dp narrower and 2dp shorter than a label.
        val indicator = View(context).apply { layoutParams = MarginLayoutParams(toggleWidth-dpToPx(2),toggleHeight -dpToPx(2))
        background = ContextCompat.getDrawable(context, DrawableIds.toggleIndicator) }
        addView(indicator)
        // The labels have fixed sizes in their layout params, so getChildMeasureSpec gives exact
        // specs and each label always measures toggleWidth by toggleHeight, whatever the parent
        // offers.
        val ascendingText = TextView(context).apply { layoutParams = MarginLayoutParams(toggleWidth,toggleHeight) }
        ascendingText.gravity= Gravity.CENTER
        ascendingText.setTextColor(ContextCompat.getColor(context, ColorIds.toggleText))
        ascendingText.text = "Ascending"
        ascendingText.setTextSize(14.0f)
        setFontFamily(ascendingText, "Medium")
        addView(ascendingText)
        val descendingText = TextView(context).apply { layoutParams = MarginLayoutParams(toggleWidth,toggleHeight) }
        descendingText.gravity= Gravity.CENTER
        descendingText.setTextColor(ContextCompat.getColor(context, ColorIds.toggleText))
        descendingText.text = "Descending"
        descendingText.setTextSize(14.0f)
        setFontFamily(descendingText, "Medium")
        addView(descendingText)
        // The icons are iconSize square, and onLayout places them on top of the labels rather than
        // beside them.
        val ascendingIcon = ImageView(context).apply { layoutParams = MarginLayoutParams(iconSize,iconSize)
            setImageDrawable(ContextCompat.getDrawable(context,DrawableIds.ascendingIcon))
        }

        addView(ascendingIcon)
        val descendingIcon = ImageView(context).apply { layoutParams = MarginLayoutParams(iconSize,iconSize)
            setImageDrawable(ContextCompat.getDrawable(context,DrawableIds.descendingIcon))
        }
        addView(descendingIcon)
        background = ContextCompat.getDrawable(context, DrawableIds.toggleBackground)
    }
    /**
     * ofFloat with a single value animates from the view's current translationX to the target, so
     * a call for the side already shown leaves the indicator where it is.
     */
    private fun animateTranslationX(view: View, translationX: Float) {
        val animator = ObjectAnimator.ofFloat(view, "translationX", translationX)
        animator.duration = animationDuration
        animator.start()
    }
    // Convert dp to pixels
    public fun dpToPx(dp: Int): Int {
        // Uses the system display density rather than the view's context, so the property
        // initializers above can call it before init runs. Adding 0.5 before truncating rounds to
        // nearest: 159dp at density 2.75 gives 437.25 + 0.5, which becomes 437.
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
    /**
     * Moves the indicator back to its laid-out position under the ascending label and resets the
     * descending label to the normal colour. No listener is notified here.
     */
    public fun selectAscending() {
        val ascendingText = getChildAt(ascendingTextIndex)
        val indicator = getChildAt(indicatorIndex)
        animateTranslationX(indicator, 0f)
        selectedTextColor?.let { (ascendingText as TextView).setTextColor(it) }
        val descendingText = getChildAt(descendingTextIndex)
        (descendingText as TextView).setTextColor(ContextCompat.getColor(context, ColorIds.toggleText))
    }
    /**
     * Mirror of selectAscending: the indicator shifts right by one label width, toggleWidth, which
     * puts it under the descending label.
     */
    public fun selectDescending() {
        val descendingText = getChildAt(descendingTextIndex)
        val indicator = getChildAt(indicatorIndex)
        animateTranslationX(indicator, toggleWidth.toFloat())
        selectedTextColor?.let { (descendingText as TextView).setTextColor(it) }
        val ascendingText = getChildAt(ascendingTextIndex)
        (ascendingText as TextView).setTextColor(ContextCompat.getColor(context, ColorIds.toggleText))
    }
    /**
     * These three overrides give every child MarginLayoutParams, which measureChildWithMargins
     * casts to.
     */
    override fun generateDefaultLayoutParams()=MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    override fun generateLayoutParams(attrs: AttributeSet)=MarginLayoutParams(context, attrs)
    override fun generateLayoutParams(lp: LayoutParams)=MarginLayoutParams(lp)
    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        val lp = child.layoutParams as MarginLayoutParams
        child.measure(
            getChildMeasureSpec(
                parentWidthMeasureSpec,
                widthUsed + lp.leftMargin + lp.rightMargin,
                lp.width
            ),
            getChildMeasureSpec(
                parentHeightMeasureSpec,
                heightUsed + lp.topMargin + lp.bottomMargin,
                lp.height
            )
        )
    }
    /**
     * Horizontal positions are chained, so each visible label moves the start of what follows. At
     * density 2 the ascending icon sits 68px from the left and 26px from the top, and the
     * descending icon starts 50px past the descending label's left: 342 + 50 = 392.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout each child
        var ascConstraint = dpToPx(12)
        var descConstraint = dpToPx(25)
        var spaceBtnIconAndText = dpToPx(10)
        var iconTopMargin = dpToPx(13)
        var iconLeftMargin = dpToPx(34)
        val ascendingText = getChildAt(ascendingTextIndex)
        if (ascendingText.visibility == View.VISIBLE) {
            // The right and bottom edges passed here are the bare measured width and height, with
            // the top at paddingTop.
            ascendingText.layout(ascConstraint, paddingTop, ascendingText.measuredWidth, ascendingText.measuredHeight)
            // The descending text starts after the ascending text's measured width. At density 2
            // with a 318px text: 24 + 318 = 342, which is the descending left.
            ascConstraint = ascConstraint + ascendingText.measuredWidth
        }
        val ascendingImage = getChildAt(ascendingIconIndex)
        if (ascendingImage.visibility == View.VISIBLE) {
            ascendingImage.layout(iconLeftMargin, iconTopMargin, ascendingImage.measuredWidth+iconLeftMargin, ascendingImage.measuredHeight+ iconTopMargin)
        }
        val descendingText = getChildAt(descendingTextIndex)
        if (descendingText.visibility == View.VISIBLE) {
            // If the ascending label is not visible, ascConstraint stays at 12dp and the
            // descending label starts there, while its right edge is still the sum of both label
            // widths.
            descendingText.layout(ascConstraint, paddingTop, descendingText.measuredWidth+ascendingText.measuredWidth, descendingText.measuredHeight)
            descConstraint = descConstraint+ascConstraint
        }
        val descendingIcon = getChildAt(descendingIconIndex)
        if (descendingIcon.visibility == View.VISIBLE) {
            // descConstraint includes the label start only when the descending label is visible;
            // otherwise this icon sits 25dp from the left.
            descendingIcon.layout(descConstraint, iconTopMargin, descendingIcon.measuredWidth+descConstraint, descendingIcon.measuredHeight+iconTopMargin)
        }
        val indicator = getChildAt(indicatorIndex)
        if (indicator.visibility == View.VISIBLE) {
            // The indicator starts 2dp in from the left and top; translationX from the select
            // methods shifts it from this position.
            indicator.layout(dpToPx(2), dpToPx(2), indicator.measuredWidth, indicator.measuredHeight)
        }
    }
    /**
     * Width is padding plus both label widths, and height is padding plus the ascending label's
     * height. The icons and the indicator are measured but not counted, so at density 2 the result
     * is 636 by 80 plus padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        contentWidth = paddingLeft + paddingRight
        contentHeight = paddingTop + paddingBottom
        val ascendingText = getChildAt(ascendingTextIndex)
        if (ascendingText.visibility == View.VISIBLE) {
            measureChildWithMargins(ascendingText, widthMeasureSpec, 0, heightMeasureSpec, contentHeight)
            contentHeight = contentHeight + ascendingText.measuredHeight
            contentWidth = contentWidth + ascendingText.measuredWidth
        }
        val descendingText = getChildAt(descendingTextIndex)
        if (descendingText.visibility == View.VISIBLE) {
            measureChildWithMargins(descendingText, widthMeasureSpec, 0, heightMeasureSpec, contentHeight)
            contentWidth = contentWidth + descendingText.measuredWidth
        }
        val indicator = getChildAt(indicatorIndex)
        if (indicator.visibility == View.VISIBLE) {
            measureChildWithMargins(indicator, widthMeasureSpec, 0, heightMeasureSpec, contentHeight)
        }
        val ascImg = getChildAt(ascendingIconIndex)
        if (ascImg.visibility == View.VISIBLE) {
            measureChildWithMargins(ascImg, widthMeasureSpec, 0, heightMeasureSpec, contentHeight)
        }
        val descImg = getChildAt(descendingIconIndex)
        if (descImg.visibility == View.VISIBLE) {
            measureChildWithMargins(descImg, widthMeasureSpec, 0, heightMeasureSpec, contentHeight)
        }
        setMeasuredDimension(contentWidth, contentHeight)
    }
    /**
     * Only stores the colour. It takes effect on the next select call or label click and is not
     * applied to the label already selected.
     */
    public fun setSelectedTextColor(selectedTextColor:Int){
        this.selectedTextColor=selectedTextColor
    }
    /**
     * Each label click first notifies the given listener, then makes the same indicator and colour
     * changes as the matching select method. Calling this again replaces the earlier click
     * listeners on both labels.
     */
    public fun setToogleOnClickListener(listner:ToggleClickListener){
        clickListener=listner
        getChildAt(ascendingTextIndex).setOnClickListener {
            listner.onAscending()
            val iAsc = getChildAt(indicatorIndex)
            animateTranslationX(iAsc, 0f)
            // Here `it` is the clicked view, the ascending label, because the let lambda names its
            // own argument color.
            selectedTextColor?.let { color -> (it as TextView).setTextColor(color) }
            val descendingText = getChildAt(descendingTextIndex)
            (descendingText as TextView).setTextColor(ContextCompat.getColor(context, ColorIds.toggleText))
        }
        getChildAt(descendingTextIndex).setOnClickListener {
            listner.onDescending()
            val iDesc = getChildAt(indicatorIndex)
            animateTranslationX(iDesc, toggleWidth.toFloat())
            // Here `it` is likewise the clicked descending label.
            selectedTextColor?.let { color -> (it as TextView).setTextColor(color) }
            val ascendingText = getChildAt(ascendingTextIndex)
            (ascendingText as TextView).setTextColor(ContextCompat.getColor(context, ColorIds.toggleText))
        }
    }
}
