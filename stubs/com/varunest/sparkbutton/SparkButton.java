package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the SparkButton library's animated toggle, which no registry here serves: a plain
 * image button, red when checked and grey when not. A tap flips the state and tells the listener;
 * setChecked sets it without telling.
 */
public class SparkButton extends ImageView {
    private boolean checked;
    private SparkEventListener listener;
    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
        setOnClickListener(view -> {
            setChecked(!checked);
            if (listener != null) listener.onEvent(this, checked);
        });
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageDrawable(new ColorDrawable(checked ? 0xFFE53935 : 0xFFB0BEC5));
    }
    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }
}
