// Stand-in for the Sequent library (com.fujiyuu75.sequent, not served by any registry): the
// children of a ViewGroup fade in one after another.
package com.fujiyuu75.sequent;

import android.view.View;
import android.view.ViewGroup;

public class Sequent {

    private static final long DURATION_MS = 300;
    private static final long STEP_MS = 100;

    private final ViewGroup origin;

    private Sequent(ViewGroup origin) {
        this.origin = origin;
    }

    public static Sequent origin(ViewGroup origin) {
        return new Sequent(origin);
    }

    public void start() {
        for (int i = 0; i < origin.getChildCount(); i++) {
            View child = origin.getChildAt(i);
            child.setAlpha(0f);
            child.animate().alpha(1f).setStartDelay(i * STEP_MS).setDuration(DURATION_MS).start();
        }
    }
}
