/*
 * Places seven children, found by fixed index, around a header at the left edge. A label and a
 * detail view go to its right, a trailing view is centred at the right, and a footer line runs
 * along the bottom. Offsets are multiples of difference, the header's measured height divided by
 * scaleFactor (default 30). onMeasure stores viewWidth and viewHeight, and onLayout places the
 * trailing view and the footer from them. With fewer than seven children, getChildAt returns null
 * and the visibility checks throw.
 */
package com.zoho.zohoflow.customViewGroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.util.DensityUtils

class VoiceCustomAttachmentViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,private val scaleFactor:Int=30) : ViewGroup(context, attrs, defStyleAttr) {
    private val  headerChildIndex=0
    private val  labelChildIndex=1
    private val  iconChildIndex=2
    private val  detailChildIndex=3
    private val trailingChildIndex=4
    private val leadingChildIndex=5
    /**
     * The child at this index is laid as a 1dp strip across the bottom of the group.
     */
    private val footerChildIndex=6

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
    private var viewWidth = 0
    private var viewHeight = 0
    // Method called when the layout of this view group changes
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentTop = paddingTop
        val headerView = getChildAt(headerChildIndex)
        // Example: a 90px header with the default scaleFactor of 30 gives difference 3; integer
        // division makes any header under 30px give 0.
        val difference=headerView.measuredHeight/scaleFactor
        var labelLeft: Int
        if(headerView.visibility == View.VISIBLE){
            // The header sits at the left edge with no horizontal inset, starting 9*difference
            // below paddingTop, which is 27px when difference is 3.
            currentTop += difference*9
            headerView.layout(0, currentTop,headerView.measuredWidth,headerView.measuredHeight+currentTop)
            labelLeft=headerView.measuredWidth
        } else {
            labelLeft=0
        }

        val leadingView = getChildAt(leadingChildIndex)
        if(leadingView.visibility == View.VISIBLE) {
            // The leading view takes the header's slot and size
            leadingView.layout(0,currentTop,headerView.measuredWidth,headerView.measuredHeight+currentTop)
            // The label start comes from the leading view's own width, even though the leading
            // view is drawn at the header's width.
            labelLeft =leadingView.measuredWidth
        }

        val trailingView = getChildAt(trailingChildIndex)
        val rightBound: Int
        if(trailingView.visibility == View.VISIBLE) {
            // Centred within viewHeight, then shifted down by paddingTop.
            currentTop=((viewHeight-trailingView.measuredHeight)/2)+paddingTop
            val trailingRightBound=viewWidth-(difference * 9)-trailingView.measuredWidth
            trailingView.layout(trailingRightBound,currentTop,trailingView.measuredWidth+ trailingRightBound,trailingView.measuredHeight+ currentTop)
            rightBound=trailingRightBound-DensityUtils.dpToPx(2)
        } else {
            rightBound=viewWidth-DensityUtils.dpToPx(2)
        }
        val labelView = getChildAt(labelChildIndex)
        if(labelView.visibility == View.VISIBLE) {
            // With difference 3 and a 90px-wide header, the label starts at 90 + 48 = 138, with
            // its top 12px below paddingTop.
            labelLeft += difference*16
            val labelTop=(difference * 4)+paddingTop
            labelView.layout(labelLeft, labelTop, rightBound, labelTop+labelView.measuredHeight)
            // The detail view and the icon view both start 3dp under the label, so they share the
            // same top.
            currentTop = labelTop+labelView.measuredHeight+ DensityUtils.dpToPx(3)
        }
        val detailView = getChildAt(detailChildIndex)
        if(detailView.visibility == View.VISIBLE) {
            // currentTop is not advanced here, so the icon view below starts at the same top as
            // the detail view.
            detailView.layout(labelLeft, currentTop,detailView.measuredWidth+labelLeft, currentTop+detailView.measuredHeight)
        }
        val iconView = getChildAt(iconChildIndex)
        if(iconView.visibility == View.VISIBLE) {
            // The icon view starts 8*difference left of the label (114px in the example above) and
            // stretches to rightBound.
            iconView.layout(labelLeft-difference*8, currentTop,rightBound,iconView.measuredHeight+currentTop)
        }
        val footerView = getChildAt(footerChildIndex)
        if(footerView.visibility == View.VISIBLE) {
            // The footer is 1dp tall, spans the full width at the very bottom of viewHeight, and
            // ignores its measured size.
            footerView.layout(0, viewHeight-DensityUtils.dpToPx(1), viewWidth,viewHeight)
        }
    }
    // Method to measure the dimensions of child views and this view group
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        // 4dp is added on top of the padding before any child is counted.
        viewHeight = paddingTop + paddingBottom+DensityUtils.dpToPx(4)
        val headerView = getChildAt(headerChildIndex)
        if(headerView.visibility == View.VISIBLE){
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, viewHeight)
            val difference=headerView.measuredHeight/scaleFactor
            // 22*difference adds the gaps around the header: a 90px header gives 90 + 66 = 156,
            // plus padding and 4dp.
            viewHeight = viewHeight + headerView.measuredHeight +22*difference
        }
        val labelView=getChildAt(labelChildIndex)
        if(labelView.visibility == View.VISIBLE){
            // 70dp is counted as used width, so the label measures narrower than the group.
            measureChildWithMargins(labelView, widthMeasureSpec, DensityUtils.dpToPx(70), heightMeasureSpec, viewHeight)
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
            measureChildWithMargins(iconView, widthMeasureSpec, 0, heightMeasureSpec, viewHeight)
        }
        val footerView = getChildAt(footerChildIndex)
        if(footerView.visibility == View.VISIBLE){
            // Only the header adds to the height; the footer, icon and other children are measured
            // but add nothing to it.
            measureChildWithMargins(footerView, widthMeasureSpec, 0, heightMeasureSpec, viewHeight)
        }
        setMeasuredDimension(viewWidth, viewHeight)
    }
}
