/*
 * Stand-in for the support library's activity base (no registry serves that library): the members
 * the app calls, under the names it calls them by, working through the framework's action bar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.widget.Toolbar;

public class e extends Activity {
    private ActionBar actionBar;

    /** Sets the toolbar as this screen's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
        actionBar = new ActionBar(getActionBar());
    }

    /** The action bar set by a(Toolbar). */
    public ActionBar g() {
        return actionBar;
    }

    /** Navigate up; a screen overrides this to act on the toolbar's up arrow. */
    public boolean h() {
        return false;
    }

    /** The framework calls this when the up arrow is tapped. */
    @Override
    public boolean onNavigateUp() {
        return h();
    }
}
