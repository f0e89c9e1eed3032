/*
 * Draws a divider drawable under every child the RecyclerView currently has laid out, after the
 * children themselves are drawn, so it sits on top of them. The drawable is loaded once in the
 * constructor and reused, with its bounds moved for each child.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.lorlatia.R;

public class TopDatesDivider extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public TopDatesDivider(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.top_dates_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal bounds span the list's width inside its padding and are the same for every
        // child.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
