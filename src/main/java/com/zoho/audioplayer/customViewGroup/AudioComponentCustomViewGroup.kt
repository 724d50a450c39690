/*
 * Lays out an audio row from six children at fixed indices 0 to 5, so the group expects at least
 * six children in that order. onMeasure must run first: it stores the available width and the
 * total height in fields that onLayout then reads. Every offset in onLayout is a multiple of one
 * slot, the primary child's measured height divided by unitSize, and placement carries newX,
 * newXTrailing and yPosition from child to child. On detach, tags on the view can tie it to
 * PlaybackManager and reset the shared player.
 */
package com.zoho.audioplayer.customViewGroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.player.PlaybackManager
import app.player.ViewIds
import audio.ui.dpToPx
import audio.ui.runAfterDelay

/**
 * unitSize splits the primary child's height into slots; with the default 24, a 48 px primary
 * gives 2 px per slot.
 */
class AudioComponentCustomViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private var unitSize: Int = 24
) : ViewGroup(context, attrs, defStyleAttr) {

    init {
        // These are the group's own params, which a parent may replace when the view is added.
        layoutParams = MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        // Children added without params, and those inflated from XML through the AttributeSet
        // overload, get MarginLayoutParams, which the cast in measureChildWithMargins depends on.
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        val lp = child.layoutParams as MarginLayoutParams
        // Unlike the framework version, the group's own padding is not subtracted; only the
        // child's margins plus the used amount shrink the space offered.
        val childWidthMeasureSpec = getChildMeasureSpec(
            parentWidthMeasureSpec,
            widthUsed + lp.leftMargin + lp.rightMargin,
            lp.width
        )
        val childHeightMeasureSpec = getChildMeasureSpec(
            parentHeightMeasureSpec,
            heightUsed + lp.topMargin + lp.bottomMargin,
            lp.height
        )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * Written in onMeasure and read in onLayout, so a layout before any measure sees zero.
     */
    private var measuredWidth = 0
    private var contentHeight = 0
    private var primaryChildIndex = 0
    private val secondaryChildIndex = 1
    private val trailingChildIndex = 2
    private val extraChildIndex = 3
    private val centerChildIndex = 4
    private val footerChildIndex = 5

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Playback is touched only when this view's downloadButton tag is the string "true" and
        // its actionButton tag equals PlaybackManager.currentPath.
        if (getTag(ViewIds.downloadButton).equals("true")) {
            val tag = getTag(ViewIds.actionButton)
            if (tag == PlaybackManager.currentPath) {
                PlaybackManager.player.reset()
                // The flag is cleared only after the delay and only if the player is not playing
                // by then, so a restart in the meantime leaves it set.
                runAfterDelay {
                    if (!PlaybackManager.player.isPlaying) {
                        PlaybackManager.isPlaying = false
                    }
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var yPosition = paddingTop
        // oneSlot uses integer division: a 40 px primary with unitSize 24 gives 1, and any height
        // below unitSize gives 0, collapsing every slot-based offset to zero.
        getChildAt(primaryChildIndex).also { primaryChild ->
            var newX = 0
            // All offsets are multiples of one slot of the primary child's height.
            val oneSlot = primaryChild.measuredHeight / unitSize
            if (primaryChild.visibility == View.VISIBLE) {
                val childWidth = primaryChild.measuredWidth
                val childHeight = primaryChild.measuredHeight
                // With oneSlot 2 and a 48 by 48 primary, it lands at left 16, top 22, right 64,
                // bottom 70.
                val left = (oneSlot * 8)
                val top = (oneSlot * 11)
                val right = (left + childWidth)
                val bottom = (top + childHeight)
                primaryChild.layout(left, top, right, bottom)
                // If the primary is hidden, yPosition stays paddingTop and newX stays 0.
                yPosition = top
                newX = (right)
            }

            // The footer's bounds and newX are taken from the footer's own measured size.
            val footerChild = getChildAt(footerChildIndex)
            if (footerChild.visibility == View.VISIBLE) {
                val childWidth = footerChild.measuredWidth
                val childHeight = footerChild.measuredHeight
                val left = (oneSlot * 9)
                // The footer shares the primary's top row, and its right edge replaces the
                // primary's as the newX used by later children.
                val top = (yPosition)
                val right = (left + childWidth)
                val bottom = (top + childHeight)
                footerChild.layout(left, top, right, bottom)
                newX = (left + footerChild.measuredWidth)
            }

            var newXTrailing = 0
            val trailingChild = getChildAt(centerChildIndex)
            if (trailingChild.visibility == View.VISIBLE) {
                // Centering uses contentHeight from onMeasure, which includes both paddings;
                // contentHeight 92 and a 20 px child give top 36.
                val height = (contentHeight - trailingChild.measuredHeight) / 2
                // Right-aligned with a nine-slot gap: width 300, oneSlot 2 and a 24 px child give
                // left 258, and newXTrailing becomes 2 dp left of that.
                val width = measuredWidth - (oneSlot * 9) - trailingChild.measuredWidth
                val childWidth = trailingChild.measuredWidth
                val childHeight = trailingChild.measuredHeight
                val left = (width)
                val top = (height)
                val right = (left + childWidth)
                val bottom = (top + childHeight)
                trailingChild.layout(left, top, right, bottom)
                // If the secondary child is hidden and the downloading tag is not "true", this top
                // is the row the extra and trailing children use.
                yPosition = top
                newXTrailing = (left - 2.dpToPx())

            } else {
                // With the center child hidden, the secondary and trailing children stretch to 2
                // dp short of the full width.
                newXTrailing = (measuredWidth - 2.dpToPx())
            }
            getChildAt(secondaryChildIndex).also { secondaryChild ->
                if (secondaryChild.visibility == View.VISIBLE) {
                    // newX stays advanced, so the extra and trailing children below start from
                    // this shifted value too.
                    newX += (oneSlot * 10)
                    val childHeight = secondaryChild.measuredHeight
                    val left = (newX)
                    val top = (oneSlot * 8)
                    // The secondary's width comes from newX and newXTrailing, not from its
                    // measured width; only its measured height is kept.
                    val right = (newXTrailing)
                    val bottom = (top + childHeight)
                    secondaryChild.layout(left, top, right, bottom)
                    yPosition = (bottom + 3.dpToPx())
                }
                // This override applies whether or not the secondary child is visible, putting the
                // next row at five slots plus the secondary's measured height plus 3 dp.
                if (getTag(ViewIds.downloadingView).toString().equals("true")) {
                    val offset = (oneSlot * 5)
                    yPosition = (offset + (secondaryChild.measuredHeight + 3.dpToPx()))
                }
                getChildAt(extraChildIndex).also { extraChild ->
                    if (extraChild.visibility == View.VISIBLE) {
                        val left = (newX)
                        val top = (yPosition)
                        val right = (left + extraChild.measuredWidth)
                        val bottom = (top + extraChild.measuredHeight)
                        extraChild.layout(left, top, right, bottom)
                    }
                }
                getChildAt(trailingChildIndex).also { trailingChild ->
                    if (trailingChild.visibility == View.VISIBLE) {
                        // The trailing child starts eight slots left of newX and, like the
                        // secondary, stretches to newXTrailing.
                        val left = (newX - (oneSlot * 8))
                        val top = (yPosition)
                        val right = (newXTrailing)
                        val bottom = (top + trailingChild.measuredHeight)
                        trailingChild.layout(left, top, right, bottom)
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var totalHeight = 0
        // The width is the spec's size whatever its mode, never derived from the children.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        totalHeight += paddingTop + paddingBottom
        getChildAt(primaryChildIndex).also { primaryChild ->
            if (primaryChild.visibility == View.VISIBLE) {
                measureChildWithMargins(
                    primaryChild, widthMeasureSpec, 0, heightMeasureSpec,
                    totalHeight
                )
                totalHeight += primaryChild.measuredHeight
                // Division comes before multiplication: a 40 px primary with unitSize 24 adds 1 *
                // 22 = 22, not 36, and only the primary adds to the height.
                totalHeight += ((primaryChild.measuredHeight / unitSize * 22))
            }
        }
        // Every later child is measured with padding and the primary's space counted as used
        // height, yet none of them add to totalHeight.
        getChildAt(secondaryChildIndex).also { secondaryChild ->
            if (secondaryChild.visibility == View.VISIBLE) {
                // The secondary alone is offered 60 dp less width; the other children are measured
                // against the full width.
                val extra = 60.dpToPx()
                measureChildWithMargins(
                    secondaryChild, widthMeasureSpec, extra, heightMeasureSpec,
                    totalHeight
                )
            }
        }
        getChildAt(footerChildIndex).also { footerChild ->
            if (footerChild.visibility == View.VISIBLE) {
                measureChildWithMargins(
                    footerChild, widthMeasureSpec, 0, heightMeasureSpec,
                    totalHeight
                )
            }
        }
        getChildAt(centerChildIndex).also { trailingChild ->
            if (trailingChild.visibility == View.VISIBLE) {
                measureChildWithMargins(
                    trailingChild, widthMeasureSpec, 0, heightMeasureSpec,
                    totalHeight
                )
            }
        }
        getChildAt(extraChildIndex).also { extraChild ->
            if (extraChild.visibility == View.VISIBLE) {
                measureChildWithMargins(
                    extraChild, widthMeasureSpec, 0, heightMeasureSpec,
                    totalHeight
                )
            }
        }
        getChildAt(trailingChildIndex).also { trailingChild ->
            if (trailingChild.visibility == View.VISIBLE) {
                measureChildWithMargins(
                    trailingChild, widthMeasureSpec, 0, heightMeasureSpec,
                    totalHeight
                )
            }
        }
        // Saved so onLayout can center the child at index 4 vertically.
        contentHeight = totalHeight
        setMeasuredDimension(measuredWidth, totalHeight)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        // Children inflated from XML read their margins from the AttributeSet here.
        return MarginLayoutParams(context, attrs)
    }
}
