/*
 * Feeds a ViewPager with five fixed pages. Each page is a KfFragment built from a 1-based page
 * number and has a fixed title.
 */
package ru.lorlatia.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ru.lorlatia.Fragments.KfFragment;

public class KfPagerAdapter extends FragmentPagerAdapter {

    String sPosition = "";

    // Констуктор
    public KfPagerAdapter(FragmentManager fm ) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0..4 become arguments 1..5; for example, getItem(2) builds
        // KfFragment.newInstance(3).
        return KfFragment.newInstance(position+1);
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // One title for each of the five positions that getCount reports; any other position
        // returns null.
        if (position == 0) return "1 \u0425 2";
        else if (position == 1) return "Двойной шанс";
        else if (position == 2) return "Тотал";
        else if (position == 3) return "Фора";
        else if (position == 4) return "Голы";
        return null;
    }

}
