/*
 * Tests moving between screens: the launch screen's Continue button, the welcome buttons, the
 * toolbar up arrow and the main drawer. Each check clicks a view, then reads Robolectric's next
 * started activity or the finishing flag. The toolbar icon is found by its content description.
 */
package com.veltarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NavigationTest extends AppTestBase {

    @Test
    public void launchScreenShowsTitleAndContinueOpensWelcome() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The launch screen shows its title in the custom toolbar TextView, not in the action bar.
        assertEquals("MATHEMATICA", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        activity.findViewById(R.id.buttonContinue).performClick();
        assertEquals(WelcomeActivity.class, nextScreen(activity));
    }

    @Test
    public void welcomeButtonsOpenSignInAndRegister() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        activity.findViewById(R.id.buttonSignIn).performClick();
        assertEquals(SignInActivity.class, nextScreen(activity));
        activity.findViewById(R.id.buttonRegister).performClick();
        assertEquals(RegisterActivity.class, nextScreen(activity));
    }

    @Test
    public void upArrowFinishesTheScreen() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // On these screens the navigation icon is the up arrow, so tapping it finishes the screen.
        tapToolbarIcon(register);
        assertTrue(register.isFinishing());
        OLevelHomeActivity home = Robolectric.setupActivity(OLevelHomeActivity.class);
        tapToolbarIcon(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerOpensFromIconHandsOnItemsAndClosesOnBack() {
        MainDrawerActivity activity = Robolectric.setupActivity(MainDrawerActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // On the drawer screen the same icon opens the drawer instead of finishing.
        tapToolbarIcon(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getChildAt(0).performClick();
        assertEquals(AboutUsActivity.class, nextScreen(activity));
        // Choosing an item opens its screen and also closes the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        tapToolbarIcon(activity);
        // With the drawer open, back closes it instead of leaving, so the activity must not be
        // finishing.
        activity.onBackPressed();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }
}
