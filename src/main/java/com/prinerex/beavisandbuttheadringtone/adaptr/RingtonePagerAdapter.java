/*
 * Shows one ringtone per page with a title, play and pause buttons and a progress bar, and shares
 * the static MainActivity.mediaPlayer with the rest of the app. Play stops any current sound and
 * clears the playing flag on every other ringtone. startPlayback then swaps in a new player and
 * starts a background thread that polls its position into the page's progress bar. Each polling
 * thread holds only the player it was started for and ends once the shared field points elsewhere
 * or playback stops. On completion every flag is cleared and the pager is notified. No page state
 * is saved or restored.
 */
package com.prinerex.beavisandbuttheadringtone.adaptr;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinerex.beavisandbuttheadringtone.MainActivity;
import com.prinerex.beavisandbuttheadringtone.R;
import com.prinerex.beavisandbuttheadringtone.Ringtone;

import java.util.ArrayList;
import java.util.List;

public class RingtonePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private List<Ringtone> ringtones;
    private Context context;
    private LayoutInflater inflater;
    public RingtonePagerAdapter(Context context, ArrayList<Ringtone> ringtones) {
        this.ringtones =  ringtones;
        this.context =  context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return ringtones.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each call inflates a fresh page and inserts it at index 0 of the container. The view
        // itself is returned as the page's key object.
        View view = inflater.inflate(R.layout.itm_viewpager,container,false);
        final ImageView ivPlay = view.findViewById(R.id.iv_play);
        final ImageView ivPause = view.findViewById(R.id.iv_pause);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView textView = view.findViewById(R.id.tvTitle);
        final Ringtone ringtone = ringtones.get(position);
        textView.setText(ringtones.get(position).getTitle());
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                    MainActivity.mediaPlayer.stop();
                    MainActivity.mediaPlayer.reset();
                }
                for (int i = 0; i < ringtones.size(); i++) {
                    if (ringtones.get(i) != ringtone) {
                        ringtones.get(i).setPlaying(false);
                    }
                }
                startPlayback(context, ringtone.getResourceId(), progressBar);
                ivPlay.setVisibility(View.GONE);
                ivPause.setVisibility(View.VISIBLE);
                ringtone.setPlaying(true);
                ringtones.get(position).setPlaying(true);
                // The flag changes are followed by a pager refresh; completionListener does the
                // same when a sound ends.
                notifyDataSetChanged();
            }
        });
        ivPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause always shows the play icon again, as the flag may have been cleared by
                // completion or by another page. Flags and the player change only if this page is
                // marked playing.
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                if (ringtone.isPlaying()) {
                    ringtone.setPlaying(false);
                    ringtones.get(position).setPlaying(false);
                    if (MainActivity.mediaPlayer.isPlaying()) {
                        MainActivity.mediaPlayer.stop();
                        MainActivity.mediaPlayer.reset();
                    }
                }
                notifyDataSetChanged();
            }
        });
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bag_progress));
        view.setTag(position);
        container.addView(view,0);
        return view;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so this is a plain identity match.
        return view.equals(object);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public Parcelable saveState() {
        // Returning null saves nothing, and restoreState ignores whatever it is given.
        return null;
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    private void startPlayback(Context context, int id, ProgressBar progressBar) {
        if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
            MainActivity.mediaPlayer.stop();
            MainActivity.mediaPlayer.reset();
        }
        // The current player, already stopped and reset if it was playing, is kept aside so it can
        // be released once the field points at the new one.
        MediaPlayer previous = MainActivity.mediaPlayer;
        MainActivity.mediaPlayer = MediaPlayer.create(context, id);
        // The replaced player is released only after the field points at the new one, which ends
        // its progress thread's polling.
        if (previous != null) previous.release();
        // A single listener is shared by all pages, so the end of any page's sound clears every
        // flag.
        MainActivity.mediaPlayer.setOnCompletionListener(completionListener);
        MainActivity.mediaPlayer.start();
        trackProgress(progressBar);
    }
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            for (int i = 0; i < ringtones.size(); i++) {
                ringtones.get(i).setPlaying(false);
            }
            notifyDataSetChanged();
        }
    };
    // Polls the player on a background thread and mirrors its position in the progress bar
    private void trackProgress(final ProgressBar progressBar) {
        // Only the player that this thread was started for, and only while it is the shared one
        final MediaPlayer player = MainActivity.mediaPlayer;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The outer loop restarts when the inner one ends because position reached
                // duration while the player still plays. Example: with a duration of 3000 ms, a
                // reading of 3000 ms during playback re-reads the duration and resets position to
                // 0.
                while (player == MainActivity.mediaPlayer && player.isPlaying()) {
                    int position = 0;
                    try {
                        int duration = player.getDuration();
                        progressBar.setMax(duration);
                        progressBar.setIndeterminate(false);
                        // Samples every 200 ms. The loop exits when the player is swapped out,
                        // stops playing, or its position reaches the duration.
                        while ( player == MainActivity.mediaPlayer && player.isPlaying() &&
                                position < duration ) {
                            try {
                                Thread.sleep(200);
                                position = player.getCurrentPosition();
                                progressBar.setProgress(position);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            catch (Exception e) {
                                // An exception from one sample is printed, and sampling goes on at
                                // the next pass.
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // After the loops end, the bar is cleared once its player is no longer the shared
                // one or has stopped.
                if (player != MainActivity.mediaPlayer || !player.isPlaying()) {
                    try {
                        progressBar.setProgress(0);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Each playback gets its own thread. Earlier threads end by themselves once the shared
        // field changes.
        new Thread(runnable).start();
    }
}
