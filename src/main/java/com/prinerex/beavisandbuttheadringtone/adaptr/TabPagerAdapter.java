package com.prinerex.beavisandbuttheadringtone.adaptr;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.n;

import com.prinerex.beavisandbuttheadringtone.tabs.FavoritFragment;
import com.prinerex.beavisandbuttheadringtone.tabs.RingtoneFragment;

/**
 * Two tabs: position 0 shows all ringtones, position 1 the favorites.
 */
public class TabPagerAdapter extends n {
    private int tabCount;
    public TabPagerAdapter(i fm, int tabs) {
        super(fm);
        this.tabCount = tabs;
    }
    @Override
    public int a() {
        return tabCount;
    }
    @Override
    public CharSequence a(int position) {
        // Any position other than 0 or 1 has a null title.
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
    public Fragment c(int position) {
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
