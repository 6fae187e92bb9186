/*
 * Tests the static pages. About Us and terms load asset HTML into a WebView, the two team screens
 * show four bios, and the coming-soon screen shows its title. The O and A Level home screens each
 * open four section screens. An asset page is checked by taking the last URL loaded into its
 * WebView and reading the same file from the app's assets.
 */
package com.veltarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends AppTestBase {

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    String assetShown(Activity screen) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(R.id.WebViewRead)).getLastLoadedUrl();
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aboutUsAndTermsShowTheirAssetPages() throws Exception {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("About Us", title(about));
        // Each page is recognised by the site address it contains.
        assertTrue(assetShown(about).contains("www.studyhelp.example"));
        TnCActivity terms = Robolectric.setupActivity(TnCActivity.class);
        assertEquals("Terms and Conditions", title(terms));
        assertTrue(assetShown(terms).contains("www.studyapp.example"));
    }

    @Test
    public void teamShowsFourBiosWithOrWithoutPictures() {
        // Both team screens share view ids: index 0 is the screen with pictures, index 1 the one
        // without.
        Activity[] screens = {Robolectric.setupActivity(TeamActivity.class), Robolectric.setupActivity(TeamNoPicActivity.class)};
        int[] bios = {R.id.textViewCEO, R.id.textViewFinance, R.id.textViewEditor, R.id.textViewMarketing};
        int[] pictures = {R.id.imageViewteamone, R.id.imageViewteamtwo, R.id.imageViewteamthree, R.id.imageViewteamfour};
        String[] names = {"Jordan Reed", "Sam Carter", "Robin Hale", "Casey Lane"};
        for (int s = 0; s < screens.length; s++) {
            assertEquals("TEAM", title(screens[s]));
            for (int i = 0; i < bios.length; i++) {
                String shown = ((TextView) screens[s].findViewById(bios[i])).getText().toString();
                assertTrue(names[i], shown.contains(names[i]));
                ImageView picture = screens[s].findViewById(pictures[i]);
                // Even the picture-less screen keeps a drawable in each ImageView and only hides
                // it with GONE.
                assertTrue(picture.getDrawable() != null);
                assertEquals(s == 0 ? View.VISIBLE : View.GONE, picture.getVisibility());
            }
        }
    }

    @Test
    public void comingSoonShowsItsTitle() {
        assertEquals("Coming Soon", title(Robolectric.setupActivity(ComingSoonActivity.class)));
    }

    @Test
    public void levelHomesOpenTheirFourScreens() {
        int[] buttons = {R.id.buttonShortConcerpts, R.id.buttonPastExamPapers, R.id.buttonQuestionPapers, R.id.buttonSyllabus};
        Class<?>[] oLevel = {OLevelShortConcerptsActivity.class, OLevelPastExamPapersListActivity.class,
                OLevelPastQuestionPapersActivity.class, OLevelSyllabusActivity.class};
        Class<?>[] aLevel = {ALevelShortConcerptsActivity.class, ALevelPastExamPapersListActivity.class,
                ALevelPastQuestionPapersActivity.class, ALevelSyllabusActivity.class};
        // Subtitles expected in the secondary toolbar text of each A Level section, in button
        // order.
        String[] aLevelSubtitles = {"ALevel", "Past Exam", "Past Papers", "Syllabus"};
        Activity oHome = Robolectric.setupActivity(OLevelHomeActivity.class);
        Activity aHome = Robolectric.setupActivity(ALevelHomeActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            oHome.findViewById(buttons[i]).performClick();
            assertEquals(oLevel[i], nextScreen(oHome));
            aHome.findViewById(buttons[i]).performClick();
            assertEquals(aLevel[i], nextScreen(aHome));
            // Each A Level section is also opened directly, so its subtitle is checked apart from
            // the home screen's intent.
            Activity screen = Robolectric.setupActivity((Class<? extends Activity>) aLevel[i]);
            assertEquals(aLevelSubtitles[i], ((TextView) screen.findViewById(R.id.toolbar_secondary)).getText().toString());
        }
    }
}
