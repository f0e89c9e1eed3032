/*
 * Draws a drawable divider under each visible RecyclerView row, spanning the list's width inside
 * its horizontal padding.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.lorlatia.R;

public class CommentsDivider extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    /**
     * The drawable is loaded once here and reused for every row on every draw pass.
     */
    public CommentsDivider(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.top_dates_divider);
    }

    /**
     * onDrawOver paints after the children, so each divider lies on top of row content. Each
     * divider starts at the child's bottom plus its bottom margin and is as tall as the drawable's
     * intrinsic height. For example, a child ending at 200 with margin 8 and a 2px drawable gets
     * bounds from 208 to 210.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

}
