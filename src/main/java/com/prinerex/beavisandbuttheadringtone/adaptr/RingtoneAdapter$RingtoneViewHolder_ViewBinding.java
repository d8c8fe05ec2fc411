package com.prinerex.beavisandbuttheadringtone.adaptr;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.prinerex.beavisandbuttheadringtone.R;
import com.varunest.sparkbutton.SparkButton;

/**
 * Binds the row views by id and routes clicks. The progress bar and the whole row open the detail
 * screen; the play and pause icons call playAudio and pauseAudio.
 */
public class RingtoneAdapter$RingtoneViewHolder_ViewBinding implements Unbinder {
    public RingtoneAdapter$RingtoneViewHolder_ViewBinding(final RingtoneAdapter.RingtoneViewHolder target, View source) {
        View view;
        // The view is looked up once and reused both for the field and for its click listener.
        view = c.a(source, R.id.progressBar, "field 'progressBar' and method 'playOpenActivity'");
        target.progressBar = c.a(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override
            public void a(View p0) {
                target.playOpenActivity();
            }
        });
        view = c.a(source, R.id.iv_play, "field 'ivPlay' and method 'playAudio'");
        target.ivPlay = c.a(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override
            public void a(View p0) {
                target.playAudio();
            }
        });
        view = c.a(source, R.id.iv_pause, "field 'ivPause' and method 'pauseAudio'");
        target.ivPause = c.a(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override
            public void a(View p0) {
                target.pauseAudio();
            }
        });
        // Name and favorite button are bound as fields only, with no click handlers.
        target.tvRingtoneName = c.b(source, R.id.tv_ringtoneName, "field 'tvRingtoneName'", TextView.class);
        target.sbFavorite = c.b(source, R.id.sb_favorite, "field 'sbFavorite'", SparkButton.class);
        view = c.a(source, R.id.relativeLayout, "method 'playOpenActivity'");
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override
            public void a(View p0) {
                target.playOpenActivity();
            }
        });
    }
    @Override
    public void unbind() {
    }
}
