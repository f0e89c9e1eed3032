/*
 * Draws a drawable divider between RecyclerView children, either as a line below each row or as a
 * bar to the right of each item, and reserves room for it through item offsets. The orientation
 * given to the constructor is checked by setOrientation. It selects both the draw path in
 * onDrawOver and the side that getItemOffsets pads.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.lorlatia.R;

/**
 * Recycler View implementation of RecyclerView.ItemDecoration, H/V Custom Dividers.
 */

public class RobobetDatesDivider extends RecyclerView.ItemDecoration {

    /**
     * These are the only values setOrientation accepts; any other int throws
     * IllegalArgumentException.
     */
    public static final int VERTICAL_LIST = 1;
    public static final int HORIZONTAL_LIST = 0;

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;

    private int mOrientation;

    public RobobetDatesDivider(Context context, int orientation) {
        // The drawable's intrinsic height or width gives both the drawn thickness and the gap
        // reserved for each item.
        mDivider = context.getResources().getDrawable(R.drawable.robobet_dates_divider);
        setOrientation(orientation);
    }
    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link #HORIZONTAL_LIST} or {@link #VERTICAL_LIST}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException(
                    "invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver paints after the children, so the divider lies on top of item content.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Each line spans the inner width between the paddings and starts below the child's bottom
     * margin. For example, a child ending at 100 with margin 4 and a 2px drawable gets a line from
     * 104 to 106.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        // No divider after the last child
        final int childCount = parent.getChildCount()-1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The bar starts after the child's right margin, inside the gap that getItemOffsets
            // reserves.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            // The bar is inset 5 pixels from the padded top and bottom, so an 60px tall area with
            // no padding gives a bar from 5 to 55.
            mDivider.setBounds(left, top+5, right, bottom-5);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            // Every item gets this trailing gap, the last one included, even though drawHorizontal
            // draws nothing after the last child.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
