/*
 * Arranges children left to right and wraps them onto a new row when the next child would not fit
 * the width left after padding. onMeasure measures each visible child, groups the children into
 * the shared lines and lineHeights lists, and sizes the group from the widest row and the summed
 * row heights. In EXACTLY mode the spec size is used instead of that sum, and otherwise the
 * content size plus padding is reported. onLayout reads those lists back to place each child, so
 * it depends on the lists built by the latest onMeasure, and both methods rely on one height per
 * row at the same index. Spacing comes from XML attributes, with defaults of 16dp between children
 * and 8dp between rows.
 */
package com.beltetix.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.drawable.StyleableResIds;

/**
 * 自动换行的 ViewGroup
 */
public class FlowLayout extends ViewGroup {
    /**
     * Holds the rows of children in display order; onMeasure rebuilds it on every pass and
     * onLayout walks it.
     */
    public final List<List<View>> lines = new ArrayList<>();
    /**
     * Holds the tallest measured child height of each row, at the same index as the row in lines.
     */
    public final List<Integer> lineHeights = new ArrayList<>();
    /**
     * Holds the row being filled during onMeasure; it is replaced by a fresh list at each wrap
     * because the finished list is now held by lines.
     */
    public List<View> currentLine = new ArrayList<>();

    public int horizontalSpacing; // 每行中View的水平间距
    public int verticalSpacing; // 每一行之间的间距

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    // 清空数据，因为可能多次调用
    public final void clearLines() {
        lines.clear();
        lineHeights.clear();
    }

    /**
     * Uses the system display metrics rather than the context's, so 16dp gives 48px on a screen
     * with density 3.0.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Both spacings are read from the FlowLayout styleable, and the TypedArray has to be
        // recycled once the reads are done.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResIds.FlowLayout);
        // 设置水平、垂直间距
        horizontalSpacing = (int) a.getDimension(StyleableResIds.FlowLayout_horizontalSpacing, dpToPx(16));
        verticalSpacing = (int) a.getDimension(StyleableResIds.FlowLayout_verticalSpacing, dpToPx(8));
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child sits at the top of its row; a shorter child is not centred within lineHeight.
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        int lineCount = lines.size();

        for (int i = 0; i < lineCount; i++) {
            List<View> lineViews = lines.get(i);
            int lineHeight = lineHeights.get(i);

            int viewCount = lineViews.size();

            // 遍历每一行的childView
            for (int j = 0; j < viewCount; j++) {
                View childView = lineViews.get(j);
                int right = childLeft + childView.getMeasuredWidth();
                int bottom = childTop + childView.getMeasuredHeight();
                // 布局横向的childView
                childView.layout(childLeft, childTop, right, bottom);
                // Advances past the child and one gap, matching how onMeasure summed lineWidth.
                childLeft += childView.getMeasuredWidth() + horizontalSpacing;
            }

            // 更新childTop
            childTop += lineHeight + verticalSpacing;
            // 更新childLeft为起始位置
            childLeft = getPaddingLeft();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        clearLines();

        int childCount = getChildCount();

        // 统计内容宽度
        int selfWidth = 0;
        // 统计内容高度
        int selfHeight = 0;

        // 获取FlowLayout在屏幕中所占的总宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 获取FlowLayout在屏幕中所占的总高度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 每条线的宽度
        int lineWidth = 0;
        // 统计每条线中childView最大的高度
        int maxHeightOfLine = 0;

        int viewWidth;
        int viewHeight;

        // Clears the row left over from the previous pass; that list object was also the last
        // entry of the lines just cleared.
        currentLine.clear();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            LayoutParams layoutParams = childView.getLayoutParams();

            // 如果当前childView被隐藏，则忽略
            if (childView.getVisibility() == View.GONE) {
                // GONE children get no row slot, so they take no space and onLayout never
                // positions them.
                continue;
            }

            // Children are measured against the parent spec minus padding, so a MATCH_PARENT child
            // fills the padded width.
            childView.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height));

            // 测量childView的宽度
            viewWidth = childView.getMeasuredWidth();
            // 测量childView的高度
            viewHeight = childView.getMeasuredHeight();

            // 超过屏幕，另起一行
            if (lineWidth + viewWidth + horizontalSpacing > widthSize - getPaddingLeft() - getPaddingRight()) {
                // Reached when the child plus one spacing would pass widthSize minus the horizontal
                // padding. For example, with no padding,
                // width 300, spacing 16 and 100px children, lineWidth is 232 after two children,
                // and 232+100+16=348 wraps the third.
                lines.add(currentLine);
                lineHeights.add(maxHeightOfLine);

                // Each finished row adds its height plus one row gap; the last row, added after
                // the loop, adds no trailing gap.
                selfHeight += maxHeightOfLine + verticalSpacing;

                // lineWidth already ends with one horizontalSpacing, so this records the row width
                // plus two gaps; two 100px children with 16px spacing give 232+16=248.
                selfWidth = Math.max(selfWidth, lineWidth + horizontalSpacing);

                currentLine = new ArrayList<>();

                // 换行后重置
                lineWidth = 0;
                maxHeightOfLine = 0;
            }

            // Runs in both branches, so the child that caused the wrap opens the new row.
            currentLine.add(childView);

            // 统计线的宽度 + 水平间距
            lineWidth += viewWidth + horizontalSpacing;

            // 统计每条线中childView最大的高度
            maxHeightOfLine = Math.max(maxHeightOfLine, viewHeight);
        }

        // 统计最后一行
        if (!currentLine.isEmpty()) {
            // Adds the final row, which the loop never closes because no later child overflows it;
            // when no child is visible this is skipped and lines stays empty.
            lines.add(currentLine);
            lineHeights.add(maxHeightOfLine);

            selfHeight += maxHeightOfLine;

            selfWidth = Math.max(selfWidth, lineWidth + horizontalSpacing);
        }

        // 测量父容器
        setMeasuredDimension(
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize : selfWidth + getPaddingLeft() + getPaddingRight(),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightSize : selfHeight + getPaddingTop() + getPaddingBottom()
        );
    }
}
