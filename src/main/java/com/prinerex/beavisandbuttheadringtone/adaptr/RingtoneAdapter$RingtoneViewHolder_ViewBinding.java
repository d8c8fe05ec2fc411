/*
 * Connects the views of one ringtone row to a RingtoneViewHolder. Each required view is looked up
 * by id inside the row, cast to its expected type and stored in the holder's field, and taps are
 * sent to holder methods through debounced click listeners. A missing view or a wrong type makes
 * the lookup throw, with the quoted field description in the message.
 */
package com.prinerex.beavisandbuttheadringtone.adaptr;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinerex.beavisandbuttheadringtone.R;
import com.varunest.sparkbutton.SparkButton;

public class RingtoneAdapter$RingtoneViewHolder_ViewBinding implements Unbinder {
    public RingtoneAdapter$RingtoneViewHolder_ViewBinding(final RingtoneAdapter.RingtoneViewHolder target, View source) {
        View view;
        // The progress bar has two roles: it shows playback position, and a tap on it opens the
        // set-ringtone screen, the same action as a tap on the row's relativeLayout further down.
        view = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar' and method 'playOpenActivity'");
        target.progressBar = Utils.castView(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playOpenActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'playAudio'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playAudio();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'pauseAudio'");
        target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pauseAudio();
            }
        });
        target.tvRingtoneName = Utils.findRequiredViewAsType(source, R.id.tv_ringtoneName, "field 'tvRingtoneName'", TextView.class);
        target.sbFavorite = Utils.findRequiredViewAsType(source, R.id.sb_favorite, "field 'sbFavorite'", SparkButton.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout, "method 'playOpenActivity'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playOpenActivity();
            }
        });
    }
    /**
     * Nothing is cleared here, so the holder keeps its view references and listeners after unbind.
     */
    @Override
    public void unbind() {
    }
}
