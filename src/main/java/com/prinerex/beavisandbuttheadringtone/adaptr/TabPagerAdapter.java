/*
 * Supplies the two tabs of a pager: position 0 is a RingtoneFragment titled "Ringtone" and
 * position 1 a FavoritFragment titled "Favorite". The caller sets the count, and any position past
 * 1 yields a null title and a null fragment.
 */
package com.prinerex.beavisandbuttheadringtone.adaptr;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prinerex.beavisandbuttheadringtone.tabs.FavoritFragment;
import com.prinerex.beavisandbuttheadringtone.tabs.RingtoneFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private int tabCount;
    public TabPagerAdapter(FragmentManager fm, int tabs) {
        super(fm);
        this.tabCount = tabs;
    }
    @Override
    public int getCount() {
        return tabCount;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Ringtone";
            case 1:
                return "Favorite";
            default:
                return null;
        }
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0: fragment = new RingtoneFragment();
                break;
            case 1: fragment = new FavoritFragment();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }
}
