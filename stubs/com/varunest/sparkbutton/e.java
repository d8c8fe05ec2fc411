package com.varunest.sparkbutton;

import android.widget.ImageView;

/**
 * Stand-in for the SparkButton library's event listener, which no registry here serves. The stand-in
 * button calls a(button, checked) when a tap changes its state; b and c are never called.
 */
public interface e {
    void a(ImageView button, boolean checked);
    void b(ImageView button, boolean checked);
    void c(ImageView button, boolean checked);
}
