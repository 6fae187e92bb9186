/*
 * Stand-in for the support library's AppCompatActivity (no registry serves that library): the
 * members the app calls, working through the framework's action bar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private ActionBar actionBar;

    /** Sets the toolbar as this screen's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        actionBar = new ActionBar(getActionBar());
    }

    /** The action bar set by setSupportActionBar. */
    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    /** A screen overrides this to act on the toolbar's up arrow. */
    public boolean onSupportNavigateUp() {
        return false;
    }

    /** The framework calls this when the up arrow is tapped. */
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
