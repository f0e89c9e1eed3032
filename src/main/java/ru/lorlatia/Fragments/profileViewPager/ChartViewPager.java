/*
 * A ViewPager whose height follows the page it was last given, not the default sizing.
 * measureCurrentView records that page view and requests layout; onMeasure then measures the view
 * at the given width with unbounded height and fixes the pager to exactly that height.
 */
package ru.lorlatia.Fragments.profileViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ChartViewPager extends ViewPager {

    private View mCurrentView;

    public ChartViewPager(Context context) {
        super(context);
    }

    public ChartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a page view is recorded, the default ViewPager measuring applies.
        if ( mCurrentView == null ) {
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
            return;
        }
        int height = 0;
        mCurrentView.measure( widthMeasureSpec, MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED) );
        int h = mCurrentView.getMeasuredHeight();
        if ( h > height ) height = h;
        height = height > 0 ? height : 0;
        super.onMeasure( widthMeasureSpec, MeasureSpec.makeMeasureSpec( height, MeasureSpec.EXACTLY ) );
    }

    public void measureCurrentView(View currentView) {
        mCurrentView = currentView;
        requestLayout();
    }

    public int measureFragment(View view) {
        if ( view == null ) return 0;
        // A spec of 0 means UNSPECIFIED with size 0, so this returns the view's natural height.
        view.measure( 0, 0 );
        return view.getMeasuredHeight();
    }

}
