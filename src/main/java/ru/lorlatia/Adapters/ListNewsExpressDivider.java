/*
 * Draws a divider drawable across the list's inner width just below each visible child of a
 * RecyclerView; ListNewsAdapter attaches it to the nested list in express cards.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.lorlatia.R;

public class ListNewsExpressDivider extends RecyclerView.ItemDecoration {

    /**
     * Loaded once in the constructor and reused for every child; it is re-bounded before each
     * draw.
     */
    private Drawable mDivider;


    public ListNewsExpressDivider(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.list_news_express_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // A child with bottom 120, margin 4 and a drawable 2 high gets a line from 124 to 126.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            // Drawn after the children in onDrawOver, so it paints on top of whatever lies in that
            // band.
            mDivider.draw(c);
        }
    }
}
