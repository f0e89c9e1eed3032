/*
 * Supplies a pager with two chart pages for one user, a 30-day one and an all-time one, and when a
 * page becomes current hands its view to the ChartViewPager so the pager resizes to it.
 */
package ru.lorlatia.Fragments.profileViewPager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChartPagerAdapter extends FragmentPagerAdapter{

    private String[] tabTitles = new String[]{"За последние 30 дней ▼", "За все время ▲"};
    /**
     * Starts at -1 so the first setPrimaryItem call always counts as a change.
     */
    private int mCurrentPosition = -1;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object){
        super.setPrimaryItem(container, position, object);
        // The container must be a ChartViewPager; the position is recorded only once the page's
        // view exists, so a call made before the view is built is retried on the next call.
        if ( position != mCurrentPosition ) {
            Fragment fragment = (Fragment) object;
            ChartViewPager pager = (ChartViewPager) container;
            if ( fragment != null && fragment.getView() != null ) {
                mCurrentPosition = position;
                pager.measureCurrentView( fragment.getView() );
            }
        }
    }

    public ChartPagerAdapter(FragmentManager fm, long id_user) {
        super(fm);
        fragments.add(ChartProfileFragment.newInstance(id_user, "month"));
        fragments.add(ChartProfileFragment.newInstance(id_user, "year"));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
