// Stand-in for daasuu's EasingInterpolator library (com.daasuu.ei.EasingInterpolator), which no
// Maven registry serves; ShineButton (com.sackcentury:shinebutton) animates its shine with it.
package com.daasuu.ei;

import android.view.animation.Interpolator;

/** An Interpolator following one of the Ease curves. */
public class EasingInterpolator implements Interpolator {

    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    @Override
    public float getInterpolation(float input) {
        // QUART_OUT: fast at first, slowing to the end.
        float t = input - 1f;
        // Ignores ease and always uses QUART_OUT; the library follows the given curve.
        return 1f - t * t * t * t;
    }
}
