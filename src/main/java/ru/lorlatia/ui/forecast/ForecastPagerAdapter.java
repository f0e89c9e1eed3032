/*
 * Pager adapter backed by two parallel lists: position n holds the n-th added fragment and its
 * title.
 */
package ru.lorlatia.ui.forecast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the forecast tabs, in the order they are added, each with its tab title.
 */
public class ForecastPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ForecastPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The only way to add a page, which keeps both lists the same length; it does not call
     * notifyDataSetChanged.
     */
    public void addFragments(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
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
        return titles.get(position);
    }
}
