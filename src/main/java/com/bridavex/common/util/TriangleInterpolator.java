package com.bridavex.common.util;

import android.view.animation.Interpolator;

// rises from 0 to 1 in the first half and falls back to 0 in the second
public class TriangleInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // For example, 0.25 gives 0.5, 0.5 gives 1 and 0.75 gives 0.5.
        return input > 0.5 ? 2 * (1 - input) : 2 * input;
    }
}
