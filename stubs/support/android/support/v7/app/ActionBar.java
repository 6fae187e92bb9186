/*
 * Stand-in for the support library's ActionBar (no registry serves that library): the members the
 * app calls, passed on to the framework's action bar.
 */
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Sets the title. */
    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    /** Shows the up arrow. */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the home part of the bar. */
    public void setDisplayShowHomeEnabled(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    /** Lets the home part be tapped. */
    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
