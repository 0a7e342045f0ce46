// Stand-in for Genius-Android's UI kit (net.qiujuer.genius.ui.widget.Button), which no Maven
// registry serves. The app only uses it as a Button type; the library's touch effects are left out.
package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A plain android.widget.Button under the library's name. */
public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
