/*
 * Draws the robobet_divider drawable as a full-width line under every attached child of the
 * RecyclerView, on top of the items.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.lorlatia.R;

public class RobobetDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public RobobetDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.robobet_divider);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // getItemOffsets is not overridden, so the line is drawn over whatever lies just below
            // each child's bottom margin rather than into reserved space.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
