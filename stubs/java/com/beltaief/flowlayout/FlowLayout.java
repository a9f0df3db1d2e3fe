// Stand-in for the FlowLayout library (com.beltaief.flowlayout, not served by any registry):
// a FrameLayout that shows either a progress spinner (mode 0) or its content children (mode 1).
package com.beltaief.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class FlowLayout extends FrameLayout {

    private final ProgressBar progress;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 0 shows the progress spinner and hides the content; any other mode (1) shows the content. */
    public void setMode(int mode) {
        boolean loading = mode == 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility((child == progress) == loading ? VISIBLE : GONE);
        }
    }
}
