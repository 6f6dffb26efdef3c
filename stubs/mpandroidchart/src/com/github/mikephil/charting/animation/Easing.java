/*
 * Stand-in for MPAndroidChart's Easing (MPAndroidChart is not served by the registries here):
 * only the members this app calls. Each option is the time curve of a chart animation.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption implements TimeInterpolator {
        /** Speeds up over the first half and slows down over the second. */
        EaseInOutQuad {
            @Override
            public float getInterpolation(float input) {
                return input < 0.5f ? 2f * input * input : 1f - 2f * (1f - input) * (1f - input);
            }
        }
    }
}
