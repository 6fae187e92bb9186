/*
 * Stand-in for the support library's AppCompatActivity (no registry serves that library): the
 * same activity base as e, under the names the app calls.
 */
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends e {

    public void setSupportActionBar(Toolbar toolbar) {
        a(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return g();
    }

    /** A screen overrides this to act on the toolbar's up arrow. */
    public boolean onSupportNavigateUp() {
        return false;
    }

    @Override
    public boolean h() {
        return onSupportNavigateUp();
    }
}
