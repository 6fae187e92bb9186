/*
 * Stand-in for the support library's Toolbar (no registry serves that library): the framework's
 * Toolbar under the name the app's layouts and code use.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
