/*
 * Lays out a row of six children found by fixed index: a header inset from the top left, an
 * optional leading view in the header's slot, and a trailing view centred at the right. A label, a
 * detail view and an icon view are stacked in the space between. Every offset is a multiple of
 * difference, the header's measured height divided by scaleFactor, so spacing grows with the
 * header. onMeasure must run first because it records viewWidth and viewHeight, which onLayout
 * reads. With fewer than six children, getChildAt returns null and the visibility checks throw.
 */
package com.zoho.zohoflow.customViewGroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.util.DensityUtils

/**
 * scaleFactor divides the header height using integer division, so a header shorter than
 * scaleFactor gives a difference of 0 and removes all proportional spacing.
 */
class JobDetailVoiceCustomViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,private val scaleFactor:Int=36) : ViewGroup(context, attrs, defStyleAttr) {
    private val  headerChildIndex=0
    private val  labelChildIndex=1
    private val  iconChildIndex=2
    private val  detailChildIndex=3
    private val trailingChildIndex=4
    private val leadingChildIndex=5
    // Method to generate default layout params for the view group
    override fun generateDefaultLayoutParams()=MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    /**
     * Generate layout parameters from the supplied attribute set
     */
    override fun generateLayoutParams(attrs: AttributeSet)=MarginLayoutParams(context, attrs)
    /**
     * Generate layout parameters from the supplied layout parameters
     */
    override fun generateLayoutParams(lp: LayoutParams)=MarginLayoutParams(lp)
    // Method to measure child views with margins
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
     * Set by onMeasure and read by onLayout, so layout always uses the last measured size.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    // Method called when the layout of this view group changes
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentTop = paddingTop
        val headerView = getChildAt(headerChildIndex)
        // Example: a 108px header with the default scaleFactor of 36 gives difference 3.
        val difference=headerView.measuredHeight/scaleFactor
        var labelLeft: Int
        // With difference 3, the header sits 27px in from both the left and the top, and the label
        // area begins at the header's right edge.
        val headerLeft=difference*9
        if(headerView.visibility == View.VISIBLE){
            currentTop=headerLeft
            headerView.layout(headerLeft, headerLeft, headerView.measuredWidth+ headerLeft, headerView.measuredHeight+ headerLeft)
            labelLeft=headerView.measuredWidth+ headerLeft
        } else {
            // With no visible header, labelLeft starts at 0 and currentTop stays at paddingTop.
            labelLeft=0
        }

        val leadingView = getChildAt(leadingChildIndex)
        if(leadingView.visibility == View.VISIBLE) {
            // The leading view takes the header's slot and size
            leadingView.layout(headerLeft,currentTop,headerView.measuredWidth+ headerLeft,headerView.measuredHeight+ currentTop)
            labelLeft =headerLeft+ headerView.measuredWidth
        }

        val trailingView = getChildAt(trailingChildIndex)
        val rightBound: Int
        if(trailingView.visibility == View.VISIBLE) {
            // Centred within viewHeight without adding paddingTop. Example: viewHeight 162 and a
            // 48px trailing view give a top of 57; with viewWidth 1000 and difference 3, its left
            // is 1000 - 27 - 48 = 925.
            currentTop=(viewHeight-trailingView.measuredHeight)/2
            val trailingRightBound=viewWidth-(difference * 9)-trailingView.measuredWidth
            trailingView.layout(trailingRightBound,currentTop,trailingView.measuredWidth+ trailingRightBound,trailingView.measuredHeight+ currentTop)
            // The label stops 2dp short of the trailing view, or 2dp short of the right edge when
            // there is no trailing view.
            rightBound=trailingRightBound-DensityUtils.dpToPx(2)
        } else {
            rightBound=viewWidth-DensityUtils.dpToPx(2)
        }
        val labelView = getChildAt(labelChildIndex)
        if(labelView.visibility == View.VISIBLE) {
            // With difference 3, the label starts 24px right of the header and 30px from the top,
            // whatever paddingTop is.
            labelLeft += difference*8
            val labelTop=difference * 10
            // The label is stretched to rightBound instead of using its measured width, so its
            // width depends on where the trailing view lands.
            labelView.layout(labelLeft, labelTop,rightBound, labelTop+labelView.measuredHeight)
            // The detail view starts 3dp under the label. If the label is gone, currentTop keeps
            // the value set by the header or the trailing view.
            currentTop = labelTop+labelView.measuredHeight+ DensityUtils.dpToPx(3)
        }
        val detailView = getChildAt(detailChildIndex)
        if(detailView.visibility == View.VISIBLE) {
            detailView.layout(labelLeft, currentTop,detailView.measuredWidth+labelLeft,detailView.measuredHeight+ currentTop)
            currentTop += detailView.measuredHeight
        }
        val iconView = getChildAt(iconChildIndex)
        if(iconView.visibility == View.VISIBLE) {
            // Under the detail, starts at the label's left before the 8*difference shift and
            // stretches to rightBound.
            iconView.layout(labelLeft-difference*8, currentTop,rightBound,iconView.measuredHeight+currentTop)
        }
    }
    // Method to measure the dimensions of child views and this view group
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width takes the spec size whatever its mode. Height is padding plus header height plus
        // 18*difference, 9 above and 9 below. A 108px header gives 162px plus padding; a visible
        // icon view, laid under the detail, adds its own height.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = paddingTop + paddingBottom
        val headerView = getChildAt(headerChildIndex)
        if(headerView.visibility == View.VISIBLE){
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, viewHeight)
            val difference=headerView.measuredHeight/scaleFactor
            viewHeight = viewHeight + headerView.measuredHeight +18*difference
        }
        val labelView=getChildAt(labelChildIndex)
        if(labelView.visibility == View.VISIBLE){
            // 50dp is counted as used width, so the label measures narrower than the group.
            measureChildWithMargins(labelView, widthMeasureSpec, DensityUtils.dpToPx(50), heightMeasureSpec, viewHeight)
        }
        val leadingView = getChildAt(leadingChildIndex)
        if(leadingView.visibility == View.VISIBLE){
            measureChildWithMargins(leadingView, widthMeasureSpec, 0, heightMeasureSpec, viewHeight)
        }
        val trailView = getChildAt(trailingChildIndex)
        if(trailView.visibility == View.VISIBLE){
            measureChildWithMargins(trailView, widthMeasureSpec, 0, heightMeasureSpec, viewHeight)
        }
        val detailView = getChildAt(detailChildIndex)
        if(detailView.visibility == View.VISIBLE){
            measureChildWithMargins(detailView, widthMeasureSpec, 0, heightMeasureSpec, viewHeight)
        }
        val iconView = getChildAt(iconChildIndex)
        if(iconView.visibility == View.VISIBLE){
            // Only the header band and the icon view set the height; the leading, trailing, label
            // and detail views are measured but add nothing to it.
            measureChildWithMargins(iconView, widthMeasureSpec, 0, heightMeasureSpec, viewHeight)
            viewHeight += iconView.measuredHeight
        }
        setMeasuredDimension(viewWidth, viewHeight)
    }
}
