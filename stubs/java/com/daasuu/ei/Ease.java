// Stand-in for daasuu's EasingInterpolator library (com.daasuu.ei.Ease), which no Maven registry
// serves; ShineButton (com.sackcentury:shinebutton) animates its shine with it.
package com.daasuu.ei;

/** The easing curves; only the one ShineButton uses. */
public enum Ease {
    QUART_OUT
}
