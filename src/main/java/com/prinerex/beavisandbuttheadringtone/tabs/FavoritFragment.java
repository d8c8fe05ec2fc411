package com.prinerex.beavisandbuttheadringtone.tabs;

/**
 * The second tab: only the favorites; unchecking one removes its row.
 */
public class FavoritFragment extends RingtoneFragment {
    @Override
    boolean isFromFavs() {
        return true;
    }
}
