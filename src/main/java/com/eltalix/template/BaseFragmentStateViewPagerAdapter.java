/*
 * Pager adapter that serves pages and their titles from its list of AbsBaseFragment. The page
 * count is the list size. Titles come from each fragment's getTitle, which gives "" for untitled
 * fragments.
 */
package com.eltalix.template;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentStateViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<AbsBaseFragment> fragments = new ArrayList<>();

    protected BaseFragmentStateViewPagerAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int i) {
        // An index outside the list throws IndexOutOfBoundsException.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
