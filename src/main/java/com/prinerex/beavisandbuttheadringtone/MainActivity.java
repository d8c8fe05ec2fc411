package com.prinerex.beavisandbuttheadringtone;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.prinerex.beavisandbuttheadringtone.adaptr.TabPagerAdapter;

/**
 * The start: two tabs, all ringtones and the favorites. The player is shared by every list.
 */
public class MainActivity extends FragmentActivity {
    public static MediaPlayer mediaPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), 2));
    }
}
