/*
 * Draws a divider drawable under each visible row of a RecyclerView, spanning the list's width
 * inside its padding.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.lorlatia.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        // Reads the divider drawable once; its intrinsic height sets the divider's thickness.
        mDivider = context.getResources().getDrawable(R.drawable.search_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs after the rows are drawn, so dividers paint over them. For example, a padding of 16
        // on each side and a width of 400 give left 16 and right 384, and a child with bottom 120
        // and bottom margin 4 under a 2-pixel divider gets top 124 and bottom 126.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Walks only the children currently attached, including the last one, and re-bounds the
        // single drawable before each draw.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
