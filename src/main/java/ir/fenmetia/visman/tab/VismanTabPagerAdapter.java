/*
 * Holds pages in two parallel lists that addFragment always grows together, so one position picks
 * both a fragment and its title. getCount reads the fragment list, and getItem and getPageTitle
 * index their list by that position, so a position outside 0 to count minus 1 throws
 * IndexOutOfBoundsException.
 */
package ir.fenmetia.visman.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a VismanTabActivity, in the order they are added, each with its tab title.
 */
public class VismanTabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public VismanTabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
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
