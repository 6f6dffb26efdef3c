package com.talderen.salesdocket.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager for the lists placed inside scrolling forms with wrap_content height:
 * auto-measure stays on, so the list is measured to the full height of its rows and its parent
 * scrolls it. Predictive item animations are off, because the screens replace the whole list and
 * call notifyDataSetChanged while replies arrive.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // Auto-measure lets a wrap_content list take the full height of its rows.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // False skips the pre-layout pass that predictive animations need.
        return false;
    }
}
