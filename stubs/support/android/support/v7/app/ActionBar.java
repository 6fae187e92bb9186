/*
 * Stand-in for the support library's ActionBar (no registry serves that library): the members the
 * app calls, under the names it calls them by, passed on to the framework's action bar.
 */
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    /** Shows the up arrow. */
    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the home part of the bar. */
    public void b(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    /** Lets the home part be tapped. */
    public void c(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
