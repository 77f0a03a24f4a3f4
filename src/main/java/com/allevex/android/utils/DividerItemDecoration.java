/*
 * Draws the divider after each attached row except the last, as a strip below it in a vertical
 * list or to its right otherwise. The drawable is read once from the context's theme, and onDraw
 * sizes it again for every row before painting it, so one drawable serves all rows.
 */
package com.allevex.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the rows of a vertical or horizontal list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null when the theme defines no listDivider, and onDraw then draws nothing.
     */
    private final Drawable mDivider;

    /**
     * Compared only with LinearLayoutManager.VERTICAL, so any other value is laid out as
     * horizontal.
     */
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // The drawable is taken out before recycle, since the array must not be read after it is
        // recycled.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = attributes.getDrawable(0);
        attributes.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // Stops one short of the child count, so with zero or one attached child nothing is drawn.
        // Only attached children are visited, not every adapter item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The strip starts under the child's bottom margin, is as tall as the drawable's
                // intrinsic height, and spans the parent's width minus its horizontal padding.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                // Mirrors the vertical case: it starts after the right margin, is as wide as the
                // intrinsic width, and spans the height minus the vertical padding.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(canvas);
        }
    }
}
