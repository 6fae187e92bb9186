/*
 * Stand-in for the support library's FloatingActionButton (no registry serves that library): an
 * image button.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
