package com.varunest.sparkbutton;

import android.widget.ImageView;

/**
 * Stand-in for the SparkButton library's event listener, which no registry here serves. The stand-in
 * button calls onEvent(button, checked) when a tap changes its state; it plays no animation, so the
 * animation callbacks are never called.
 */
public interface SparkEventListener {
    void onEvent(ImageView button, boolean checked);
    void onEventAnimationEnd(ImageView button, boolean checked);
    void onEventAnimationStart(ImageView button, boolean checked);
}
