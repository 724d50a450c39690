/*
 * Lays out a comment row from six children found by fixed position: header, body, footer, detail,
 * icon and action at indices 0 to 5. onMeasure records the available width and a height driven
 * only by the header. onLayout reuses those two fields, so it relies on a measure pass having run
 * first. Layout offsets are multiples of a unit equal to the header's measured height
 * integer-divided by unitScale, and each child is measured and placed only when VISIBLE.
 */
package com.zoho.zohoflow.customViewGroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.util.DensityUtils

/**
 * unitScale divides the header height to give the layout unit; with the default 36, a 72px header
 * gives a unit of 2px.
 */
class VoiceCustomCommentsViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =
        0, private val unitScale:Int = 36
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Width from the last onMeasure spec; onLayout places the icon and the right edges of body and
     * footer against it.
     */
    private var maxWidth = 0
    /**
     * Height including padding, set in onMeasure and reused in onLayout to center the icon
     * vertically.
     */
    private var contentHeight = 0
    /**
     * Children are looked up by these positions, so they must be added in this order.
     */
    private var headerIndex = 0
    private val bodyIndex = 1
    private val footerIndex = 2
    private val detailIndex = 3
    private val iconIndex = 4
    private val actionIndex = 5

    /**
     * All three overloads produce MarginLayoutParams, which measureChildWithMargins casts to.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * Unlike the ViewGroup default, this group's own padding is not subtracted; only the child's
     * margins plus widthUsed or heightUsed are taken from the parent spec before the child's
     * requested size is applied.
     */
    override fun measureChildWithMargins(
        child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        val lp = child.layoutParams as MarginLayoutParams
        val childWidthMeasureSpec = getChildMeasureSpec(
            parentWidthMeasureSpec,
            widthUsed + lp.leftMargin + lp.rightMargin, lp.width
        )
        val childHeightMeasureSpec = getChildMeasureSpec(
            parentHeightMeasureSpec,
            heightUsed + lp.topMargin + lp.bottomMargin, lp.height
        )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var cbHeight = paddingTop
        var unitStart = 0
        // Offsets are expressed in units of the header height divided by unitScale
        val headerMeasuredHeightInUnit = getChildAt(headerIndex).measuredHeight / unitScale
        // The unit is computed even when the header is not visible, from whatever measured height
        // it last had.
        if (getChildAt(headerIndex).visibility == VISIBLE)
        {
            // With a unit of 2, the header starts 16px from the left and 16px below paddingTop,
            // and unitStart then moves past its width.
            unitStart += headerMeasuredHeightInUnit * 8
            cbHeight += unitStart
            getChildAt(headerIndex).layout(unitStart, cbHeight, unitStart +
                    getChildAt(headerIndex).measuredWidth, cbHeight + getChildAt(headerIndex).measuredHeight
            )
            unitStart += getChildAt(headerIndex).measuredWidth
        }
        if (getChildAt(actionIndex).visibility == VISIBLE)
        {
            // The action child sits 9 units from the left on the header's row, and unitStart is
            // then reset from its right edge, discarding the header's contribution.
            getChildAt(actionIndex).layout(headerMeasuredHeightInUnit * 9, cbHeight,
                getChildAt(actionIndex).measuredWidth + headerMeasuredHeightInUnit * 9, cbHeight + getChildAt(actionIndex)
                .measuredHeight
            )
            unitStart = headerMeasuredHeightInUnit * 9 + getChildAt(actionIndex).measuredWidth
        }
        val metaStart: Int
        if (getChildAt(iconIndex).visibility == VISIBLE)
        {
            // The icon's right edge is kept 11 units in from maxWidth.
            cbHeight = paddingTop + (contentHeight - getChildAt(iconIndex).measuredHeight)/2
            val iconStart = maxWidth - headerMeasuredHeightInUnit * 11 - getChildAt(iconIndex).measuredWidth
            getChildAt(iconIndex).layout(iconStart, cbHeight, iconStart +
                    getChildAt(iconIndex).measuredWidth, cbHeight + getChildAt(iconIndex).measuredHeight
            )
            // metaStart becomes the right edge for body and footer, 2dp left of the icon or of the
            // full width.
            metaStart = iconStart - DensityUtils.dpToPx(2)
        }
        else
        {
            metaStart = maxWidth - DensityUtils.dpToPx(2)
        }
        if (getChildAt(bodyIndex).visibility == VISIBLE)
        {
            // Body starts 10 units further; for example, a unit of 2 and a 40px action give 18 +
            // 40 + 20 = 78px. Its right edge is metaStart rather than its measured width.
            unitStart += headerMeasuredHeightInUnit * 10
            cbHeight = paddingTop + headerMeasuredHeightInUnit * 8
            getChildAt(bodyIndex).layout(unitStart, cbHeight, metaStart, cbHeight +
                    getChildAt(bodyIndex).measuredHeight)
            // Detail is placed 3dp below the body's bottom.
            cbHeight += getChildAt(bodyIndex).measuredHeight + DensityUtils.dpToPx(3)
        }
        if (getChildAt(detailIndex).visibility == VISIBLE)
            getChildAt(detailIndex).layout(unitStart, cbHeight, unitStart + getChildAt(detailIndex).measuredWidth,
                cbHeight + getChildAt(detailIndex).measuredHeight)
        if (getChildAt(footerIndex).visibility == VISIBLE) {
            // The footer is raised 3 units above that running top and starts 8 units left of the
            // body's start.
            cbHeight -= headerMeasuredHeightInUnit * 3
            getChildAt(footerIndex).layout(unitStart -headerMeasuredHeightInUnit*8, cbHeight, metaStart,
                cbHeight + getChildAt(footerIndex).measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size is taken regardless of spec mode, so the group always reports the full given
        // width.
        maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        contentHeight = paddingTop + paddingBottom
        val cbWidthEligible: Int

        if (getChildAt(headerIndex).visibility == VISIBLE) {

            measureChildWithMargins(getChildAt(headerIndex), widthMeasureSpec, 0, heightMeasureSpec,
                contentHeight
            )
            contentHeight = contentHeight + getChildAt(headerIndex).measuredHeight
            // Adds 16 units of spacing; a 72px header at unitScale 36 adds 32px, giving the
            // padding plus 104px.
            contentHeight += ((getChildAt(headerIndex).measuredHeight / unitScale) * 16)

        }
        if (getChildAt(bodyIndex).visibility == VISIBLE) {
            // Body is measured with 70dp less width than the parent spec, besides its margins.
            cbWidthEligible = DensityUtils.dpToPx(70)
            measureChildWithMargins(
                getChildAt(bodyIndex), widthMeasureSpec, cbWidthEligible, heightMeasureSpec,
                contentHeight
            )
        }
        if (getChildAt(actionIndex).visibility == VISIBLE) {
            measureChildWithMargins(getChildAt(actionIndex), widthMeasureSpec, 0, heightMeasureSpec,
                contentHeight
            )
        }
        if (getChildAt(iconIndex).visibility == VISIBLE) {
            measureChildWithMargins(getChildAt(iconIndex), widthMeasureSpec, 0, heightMeasureSpec,
                contentHeight
            )
        }
        if (getChildAt(detailIndex).visibility == VISIBLE)
             measureChildWithMargins(getChildAt(detailIndex), widthMeasureSpec,
                0, heightMeasureSpec, contentHeight)

        if (getChildAt(footerIndex).visibility == VISIBLE)
            measureChildWithMargins(getChildAt(footerIndex), widthMeasureSpec,
                0, heightMeasureSpec, contentHeight)

        // Only the header and its spacing add to the height; the other children are measured but
        // not added.
        setMeasuredDimension(maxWidth, contentHeight)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }


}
