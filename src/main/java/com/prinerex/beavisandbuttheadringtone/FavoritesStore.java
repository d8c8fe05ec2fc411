package com.prinerex.beavisandbuttheadringtone;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Favorite flags keyed by ringtone file name, kept in SharedPreferences so they outlast a restart.
 */
public class FavoritesStore {
    private SharedPreferences preferences;
    public FavoritesStore(Context context) {
        preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }
    public boolean isFavorite(String fileName) {
        return preferences.getBoolean(fileName, false);
    }
    public void saveFavorite(String fileName, boolean favorite) {
        preferences.edit().putBoolean(fileName, favorite).apply();
    }
}
