/*
 * Shows ringtones as a list of rows with play, pause and favorite controls, and plays them through
 * the shared static MainActivity.mediaPlayer. Tapping play stops any current sound, marks only
 * that ringtone as playing and points the single ProgressUpdater at the tapped row. The updater
 * then reposts itself every 100 ms on that row's progress bar until the row is no longer the
 * playing one. playingPosition ties the updater to a list position, so a rebind after
 * notifyDataSetChanged moves it to whichever holder now shows that row. Changing a favorite writes
 * to FavoritesStore, and in the favorites list unchecking also removes the row.
 */
package com.prinerex.beavisandbuttheadringtone.adaptr;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.prinerex.beavisandbuttheadringtone.FavoritesStore;
import com.prinerex.beavisandbuttheadringtone.MainActivity;
import com.prinerex.beavisandbuttheadringtone.R;
import com.prinerex.beavisandbuttheadringtone.Ringtone;
import com.prinerex.beavisandbuttheadringtone.SetRingtoneActivity;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder> {
    /**
     * A single runnable serves the whole list, so only one row's progress is tracked at a time.
     */
    private ProgressUpdater progressUpdater;
    private Context context;
    private FavoritesStore favorites;
    private ArrayList<Ringtone> ringtones;
    /**
     * Adapter position of the row whose progress bar tracks the player. NO_POSITION means none.
     */
    private int playingPosition;
    /**
     * When true, unchecking a favorite removes its row, and the flag is also passed on to
     * SetRingtoneActivity.
     */
    private boolean isFromFavorite;
    public RingtoneAdapter(Context context, ArrayList<Ringtone> ringtones, boolean isFromFavs) {
        this.context = context;
        this.ringtones = ringtones;
        isFromFavorite = isFromFavs;
        favorites = new FavoritesStore(context);
        playingPosition = RecyclerView.NO_POSITION;
        progressUpdater = new ProgressUpdater();
        // A new adapter starts with nothing playing, so a sound still running from another list is
        // stopped and reset.
        if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
            MainActivity.mediaPlayer.stop();
            MainActivity.mediaPlayer.reset();
        }
    }
    private void removeRingtone(Ringtone ringtone) {
        // indexOf finds the entry by equals, and removing at that same index lets
        // notifyItemRemoved animate the correct row.
        int index = ringtones.indexOf(ringtone);
        ringtones.remove(index);
        notifyItemRemoved(index);
    }
    private void playRingtone(Ringtone ringtone) {
        MainActivity.mediaPlayer = MediaPlayer.create(context, ringtone.getResourceId());
        MainActivity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the bar is reset, the player is released and the shared field
                // cleared, and notifyDataSetChanged redraws every row with its play icon.
                progressUpdater.holder.progressBar.removeCallbacks(progressUpdater);
                progressUpdater.holder.progressBar.setProgress(0);
                MainActivity.mediaPlayer.release();
                MainActivity.mediaPlayer = null;
                playingPosition = RecyclerView.NO_POSITION;
                ringtone.setPlaying(false);
                notifyDataSetChanged();
            }
        });
        MainActivity.mediaPlayer.start();
    }
    @Override
    public int getItemCount() {
        return ringtones.size();
    }
    @Override
    public void onBindViewHolder(final RingtoneViewHolder holder, int position) {
        final Ringtone ringtone = ringtones.get(position);
        // A recycled holder may now be showing the playing row, so the updater is handed to it.
        // Every other row drops the callback and resets its bar, in case its holder was tracking
        // an earlier row.
        if (position == playingPosition) {
            progressUpdater.holder = holder;
            holder.progressBar.post(progressUpdater);
        }
        else {
            holder.progressBar.removeCallbacks(progressUpdater);
            holder.progressBar.setProgress(0);
        }
        holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bag_progress));
        holder.tvRingtoneName.setText(ringtone.getTitle());
        // Set in both directions because a recycled SparkButton keeps the checked state of the row
        // it showed before.
        if (ringtone.isFavorite()) {
            holder.sbFavorite.setChecked(true);
        }
        else {
            holder.sbFavorite.setChecked(false);
        }
        if (!ringtone.isPlaying()) {
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ivPause.setVisibility(View.GONE);
        }
        else {
            holder.ivPlay.setVisibility(View.GONE);
            holder.ivPause.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the listener, so a recycled button acts on the ringtone it now shows.
        holder.sbFavorite.setEventListener(new com.varunest.sparkbutton.SparkEventListener() {
            @Override
            public void onEvent(ImageView sparkButton, boolean checked) {
                if (checked) {
                    ringtone.setFavorite(true);
                    favorites.saveFavorite(ringtone.getFileName(), true);
                }
                else {
                    ringtone.setFavorite(false);
                    favorites.saveFavorite(ringtone.getFileName(), false);
                    if (isFromFavorite) removeRingtone(ringtone);
                }
            }
            @Override
            public void onEventAnimationEnd(ImageView sparkButton, boolean checked) { }
            @Override
            public void onEventAnimationStart(ImageView sparkButton, boolean checked) {
            }
        });
    }
    @Override
    public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ringtone, parent, false);
        return new RingtoneViewHolder(view);
    }
    // Keeps the progress bar of the playing item in step with the player
    private class ProgressUpdater implements Runnable {
        RingtoneViewHolder holder;
        @Override
        public void run() {
            // Keeps updating only while a player exists and this holder still shows the playing
            // position; otherwise it stops reposting. Max and progress are both in milliseconds.
            if (MainActivity.mediaPlayer != null && holder.getAdapterPosition() == playingPosition) {
                holder.progressBar.setMax(MainActivity.mediaPlayer.getDuration());
                holder.progressBar.setProgress(MainActivity.mediaPlayer.getCurrentPosition());
                holder.progressBar.postDelayed(this, 100);
            }
            else {
                holder.progressBar.removeCallbacks(progressUpdater);
            }
        }
    }
    class RingtoneViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ImageView ivPlay;
        ImageView ivPause;
        TextView tvRingtoneName;
        SparkButton sbFavorite;
        RingtoneViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            view.setTag(view);
        }
        void playOpenActivity() {
            Intent intent = new Intent(context, SetRingtoneActivity.class);
            // The target screen receives this row's current position and whether the list shows
            // favorites.
            intent.putExtra("position", getAdapterPosition());
            intent.putExtra("isFromFavorite", isFromFavorite);
            context.startActivity(intent);
        }
        void playAudio() {
            Ringtone ringtone = ringtones.get(getAdapterPosition());
            if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
                MainActivity.mediaPlayer.reset();
            }
            // Only one ringtone may carry the playing flag, so every other entry is cleared before
            // this one is set.
            for (int i = 0; i < ringtones.size(); i++) {
                if (ringtones.get(i) != ringtone) {
                    ringtones.get(i).setPlaying(false);
                }
            }
            ivPlay.setVisibility(View.GONE);
            ivPause.setVisibility(View.VISIBLE);
            ringtone.setPlaying(true);
            ringtones.get(getAdapterPosition()).setPlaying(true);
            // Example: tapping row 3 while row 1 plays clears every other flag, sets row 3's flag,
            // sets playingPosition to 3, and the updater moves to row 3's bar.
            playingPosition = getAdapterPosition();
            // The old player, possibly already stopped and reset above, is released, and the
            // previous row's bar is cleared before playRingtone replaces the shared field.
            if (MainActivity.mediaPlayer != null) {
                if (progressUpdater.holder != null) {
                    progressUpdater.holder.progressBar.removeCallbacks(progressUpdater);
                    progressUpdater.holder.progressBar.setProgress(0);
                }
                MainActivity.mediaPlayer.release();
            }
            progressUpdater.holder = this;
            playRingtone(ringtone);
            // playRingtone has just assigned the shared field, so getDuration here reads the new
            // player.
            progressBar.setMax(MainActivity.mediaPlayer.getDuration());
            progressBar.post(progressUpdater);
            RingtoneAdapter.this.notifyDataSetChanged();
        }
        void pauseAudio() {
            Ringtone ringtone = ringtones.get(getAdapterPosition());
            // Only a row marked as playing stops the player. The stopped player is not released
            // here; the next play releases it.
            if (ringtone.isPlaying()) {
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                ringtone.setPlaying(false);
                ringtones.get(getAdapterPosition()).setPlaying(false);
                if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                    MainActivity.mediaPlayer.stop();
                }
            }
            RingtoneAdapter.this.notifyDataSetChanged();
        }
    }
}
