/*
 * Arranges child views in rows from left to right, starting a new row when the next child would
 * pass the inner right edge, much as words wrap in a paragraph. onMeasure walks the children once,
 * measuring each one (with its margins when its layout params carry them) and summing row widths
 * and heights into this view's own size. onLayout repeats the same left-to-right walk over the
 * measured sizes to place each child. The two walks must keep the same wrapping rule, or the
 * placed rows will not match the measured height.
 */
package com.zoho.zohoflow.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util2.LogUtils;

public final class WrapContentLayout extends ViewGroup {

    public WrapContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places children using the sizes set by onMeasure; outerLeft, outerRight, top and bottom hold
     * the current child's margins, which set both its position and where the next child starts.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count;
        Object lp;
        int paddingStart = this.getPaddingLeft();
        // Right limit in this view's own coordinates: the width r - l minus right padding, e.g. a
        // view 300 wide with right padding 10 gives 290.
        int containerWidth = r - l - this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        this.getPaddingBottom();
        int outerLeft = 0;
        int outerRight = 0;
        int top = 0;
        int bottom = 0;
        count = this.getChildCount();
        int widthLeft = paddingStart;
        int heightLeft = paddingTop;

        int heightLine = 0;
        for (int index = 0; index < count; ++index) {
            View child = this.getChildAt(index);

            lp = child.getLayoutParams();
            MarginLayoutParams lpMargin;
            if (lp instanceof MarginLayoutParams) {
                lpMargin = (MarginLayoutParams)lp;
            } else {
                lpMargin = null;
            }

            if (lpMargin != null) {
                outerLeft = lpMargin.leftMargin;
                outerRight = lpMargin.rightMargin;
                top = lpMargin.topMargin;
                bottom = lpMargin.bottomMargin;
            }

            int startPosition = widthLeft + outerLeft;
            // Keeps the row top at least at top padding plus this child's top margin, so the first
            // row respects top margins.
            heightLeft = Math.max(heightLeft, paddingTop + top);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Child does not fit on the current line: wrap to the next one
            if (startPosition + width + outerRight > containerWidth) {
                startPosition = paddingStart + outerLeft;
                // The new row starts below the tallest entry of the finished row (heightLine
                // already includes its bottom margin) plus this child's top margin, e.g. a row
                // height of 40 and a top margin of 4 move the top down by 44.
                heightLeft += heightLine + top;
                LogUtils.logDebug("child top " + heightLeft);
                heightLine = 0;
            }

            child.layout(startPosition, heightLeft, startPosition + width, heightLeft + height);
            // heightLine keeps the largest height plus bottom margin on the current row and
            // becomes the step down at the next wrap.
            int heightHeight = height + bottom;
            if (heightLine < heightHeight) {
                heightLine = heightHeight;
            }

            // The next child starts after this child's right edge plus its right margin.
            widthLeft = startPosition + width + outerRight;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int paddingStart = this.getPaddingLeft();
        // After super.onMeasure this holds the width resolved from the parent's spec, used below
        // as the wrapping limit.
        int maxWidth = this.getMeasuredWidthAndState();
        int count = this.getChildCount();
        boolean firstLine = true;
        int widthMaxed = 0;
        int heightIfFirstLine = 0;
        int heightMaxed = 0;
        int childState = 0;

        for (int index = 0; index < count; ++index) {
            View child = this.getChildAt(index);
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            } else {
                this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }

            int childMarginLeft = 0;
            int childMarginTop = 0;
            int childMarginRight = 0;
            int childMarginBottom = 0;
            Object layoutParams = child.getLayoutParams();
            MarginLayoutParams lpMargin;
            if (layoutParams instanceof MarginLayoutParams) {
                lpMargin = (MarginLayoutParams)layoutParams;
            } else {
                lpMargin = null;
            }

            if (lpMargin != null) {
                childMarginLeft = lpMargin.leftMargin;
            }

            if (lpMargin != null) {
                childMarginTop = lpMargin.topMargin;
            }

            if (lpMargin != null) {
                childMarginRight = lpMargin.rightMargin;
            }

            if (lpMargin != null) {
                childMarginBottom = lpMargin.bottomMargin;
            }

            int childWidth = child.getMeasuredWidth() + childMarginLeft + childMarginRight;
            int childHeight = child.getMeasuredHeight() + childMarginTop + childMarginBottom;
            // paddingStart is the running x position on the current row, counted from the left
            // edge and including left padding.
            paddingStart += childWidth;
            // A new line starts when the running width passes the inner right edge. That child
            // then opens the next line.
            if (paddingStart > maxWidth - this.getPaddingRight()) {
                // E.g. with padding 8 on each side and width 200, two children 100 wide reach 108
                // and then 208 > 192, so the second child opens a new row at x 108 and its height
                // is added. A first child wider than the limit also takes this branch.
                heightMaxed += childHeight;
                paddingStart = this.getPaddingLeft() + childWidth;
                heightIfFirstLine = childHeight;
                firstLine = false;
            } else if (firstLine) {
                // While on the first row, the total height is just the tallest child seen so far.
                heightMaxed = Math.max(heightMaxed, childHeight);
            } else {
                // On later rows heightIfFirstLine holds the tallest child of the current row, and
                // a taller child adds only the difference to the total.
                if (childHeight > heightIfFirstLine) {
                    heightMaxed += childHeight - heightIfFirstLine;
                    heightIfFirstLine = childHeight;
                }
            }

            // The widest line gives the width.
            widthMaxed = Math.max(widthMaxed, paddingStart - this.getPaddingLeft());
            childState = View.combineMeasuredStates(childState, child.getMeasuredState());
        }

        // Padding is added once here because the row widths were counted without it.
        widthMaxed += this.getPaddingRight() + this.getPaddingLeft();
        heightMaxed += this.getPaddingTop() + this.getPaddingBottom();
        maxWidth = Math.max(widthMaxed, this.getSuggestedMinimumWidth());
        int maxHeight = Math.max(heightMaxed, this.getSuggestedMinimumHeight());
        // Following the framework's pattern, the combined child state is shifted left by 16 for
        // the height, so the height-state bits sit where resolveSizeAndState expects them.
        this.setMeasuredDimension(View.resolveSizeAndState(maxWidth, widthMeasureSpec, childState), View.resolveSizeAndState(maxHeight, heightMeasureSpec, childState << 16));
    }
}
