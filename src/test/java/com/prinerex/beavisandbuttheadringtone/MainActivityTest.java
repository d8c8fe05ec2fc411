/*
 * Robolectric tests of the main screen that drive the real tabs and rows. The static helpers
 * switch the pager, fetch a row's view, click a child and drain the main looper;
 * SetRingtoneActivityTest reuses them. Each test starts with a fresh MainActivity, the shared
 * player cleared and media info that reports 1000 ms for any source, so playback timing follows
 * the looper clock.
 */
package com.prinerex.beavisandbuttheadringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Every source reports a 1000 ms duration, which is why the bar max is 1000 and an 1100 ms
        // idle reaches completion.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The player is a static field, so a value left by an earlier test would carry into this
        // one.
        MainActivity.mediaPlayer = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static RecyclerView tab(MainActivity activity, int position) {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        viewPager.setCurrentItem(position);
        // Drains posted pager work so the fragment at that position exists before it is looked up.
        idle(0);
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the row at that position has not been laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
        idle(0);
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads every adapter row, so it assumes the whole list is laid out on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.tv_ringtoneName)).getText().toString());
        }
        return titles;
    }

    @Test
    public void startsWithBothTabsAndListsEveryBundledSoundInListOrder() {
        ViewPager viewPager = controller.get().findViewById(R.id.viewPager);
        List<String> strip = new ArrayList<>();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (viewPager.getChildAt(i) instanceof PagerTabStrip) {
                PagerTabStrip tabs = (PagerTabStrip) viewPager.getChildAt(i);
                for (int j = 0; j < tabs.getChildCount(); j++) strip.add(((TextView) tabs.getChildAt(j)).getText().toString());
            }
        }
        // Labels are matched by text, not position, so their order in the strip does not matter.
        assertTrue(strip.toString(), strip.contains("Ringtone") && strip.contains("Favorite"));
        assertEquals(List.of("High beep", "Low beep", "Middle beep"), titles(tab(controller.get(), 0)));
    }

    @Test
    public void playPauseAndPlayAnotherRowDriveTheSharedPlayer() {
        RecyclerView list = tab(controller.get(), 0);
        click(row(list, 0), R.id.iv_play);
        MediaPlayer first = MainActivity.mediaPlayer;
        assertTrue(first.isPlaying());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_pause).getVisibility());
        // After 500 ms of the 1000 ms clip the bar should be at least 400, leaving slack for
        // update timing.
        idle(500);
        ProgressBar progressBar = row(list, 0).findViewById(R.id.progressBar);
        assertEquals(1000, progressBar.getMax());
        assertTrue(progressBar.getProgress() >= 400);

        click(row(list, 0), R.id.iv_pause);
        assertFalse(first.isPlaying());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_play).getVisibility());

        click(row(list, 0), R.id.iv_play);
        first = MainActivity.mediaPlayer;
        // Starting another row must release the first player, leaving it in END, and put a new one
        // in the shared field.
        click(row(list, 1), R.id.iv_play);
        assertNotSame(first, MainActivity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_play).getVisibility());

        MediaPlayer second = MainActivity.mediaPlayer;
        // 1100 ms passes the 1000 ms duration, so completion runs: the shared field is cleared,
        // the player released, and the row goes back to play with progress 0.
        idle(1100);
        assertNull(MainActivity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_play).getVisibility());
        assertEquals(0, ((ProgressBar) row(list, 1).findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void favoriteIsSavedShownOnFavoriteTabKeptAfterRecreateAndRemovedThere() {
        // Row 1 is Low beep; its flag is stored under its file name.
        click(row(tab(controller.get(), 0), 1), R.id.sb_favorite);
        assertTrue(new FavoritesStore(controller.get()).isFavorite("beep_low.mp3"));
        assertEquals(List.of("Low beep"), titles(tab(controller.get(), 1)));

        // The flag must survive recreate, so it has to come from SharedPreferences rather than the
        // old list.
        controller.recreate();
        idle(0);
        RecyclerView favorites = tab(controller.get(), 1);
        assertEquals(List.of("Low beep"), titles(favorites));

        click(row(favorites, 0), R.id.sb_favorite);
        // On the favorites tab unchecking drops the row at once, while the all tab still lists all
        // three.
        assertEquals(0, favorites.getAdapter().getItemCount());
        assertFalse(new FavoritesStore(controller.get()).isFavorite("beep_low.mp3"));
        assertEquals(3, tab(controller.get(), 0).getAdapter().getItemCount());
    }
}
