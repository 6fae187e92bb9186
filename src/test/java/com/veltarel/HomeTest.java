/*
 * Tests the home screen and the background sync behind it. Data sets go through JsonFileStore,
 * keyed by user id "1" and, for logged users, by phone number. This lets a test seed what the home
 * buttons find, or check what one MainService alarm tick saved once settle() has run the queued
 * downloads. Depending on what the store holds, a button opens its section, opens
 * ComingSoonActivity or fetches settings. Drawer items open fixed screens or a share chooser.
 */
package com.veltarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.veltarel.Services.MainService;
import com.veltarel.network.JsonFileStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {
    /**
     * Used both to seed data before a screen opens and to check what the sync saved.
     */
    final JsonFileStore store = new JsonFileStore();

    /**
     * Builds one entry per title, each with title, description, year and filename, where the
     * filename reuses the title.
     */
    static JSONArray items(String... titles) throws Exception {
        JSONArray items = new JSONArray();
        for (String title : titles) {
            items.put(new JSONObject().put("title", title).put("description", "d").put("year", "2016").put("filename", title));
        }
        return items;
    }

    /**
     * Seeds settings for user 1. Without any settings a home button fetches them instead of
     * opening a section, as the last button test shows.
     */
    void saveSettings() throws Exception {
        store.saveGetSystemsArray(app, new JSONArray().put(new JSONObject().put("shortconcerpts", "1")), "1");
    }

    /** Runs the service as the app starts it, then fires its alarm once. */
    void oneAlarmTick() throws Exception {
        // startCommand schedules a repeating alarm. The test takes the next scheduled alarm,
        // checks its 30-second interval and fires its PendingIntent by hand instead of waiting.
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(30 * 1000, alarm.getIntervalMs());
        alarm.operation.send();
        // The alarm only queues downloads; settle() runs them, and any they start, until the queue
        // is empty.
        settle();
    }

    @Test
    public void alarmTickSavesEachDataSetForTheUser() throws Exception {
        registerOnServer("263771234567");
        signedIn();
        oneAlarmTick();

        // Each data set is saved under user id 1, while the logged-user record is saved under the
        // phone number.
        assertEquals("Indices", store.loadShortConcerpts(app, "1").getJSONObject(0).getString("title"));
        assertEquals(3, store.loadPastExamPapers(app, "1").length());
        assertEquals(6, store.loadQuestionPapers(app, "1").length());
        assertEquals(2, store.loadSyllabus(app, "1").length());
        assertEquals("unpaid", store.loadPaymentConfirmation(app, "1").getJSONObject(0).getString("status"));
        assertEquals("2", store.loadGetSystemsArray(app, "1").getJSONObject(0).getString("shortconcerpts"));
        assertEquals("Tariro Ann", store.loadLoggedUsers(app, "263771234567").getJSONObject(0).getString("name"));
    }

    /**
     * Only a level is set, so the tick saves the settings but none of the per-user data sets, as
     * the nulls below show.
     */
    @Test
    public void alarmTickWithoutUserFetchesOnlySettings() throws Exception {
        app.setLevel("O Level");
        oneAlarmTick();

        assertNotNull(store.loadGetSystemsArray(app, ""));
        assertNull(store.loadShortConcerpts(app, ""));
        assertNull(store.loadSyllabus(app, ""));
        assertNull(store.loadPaymentConfirmation(app, ""));
    }

    @Test
    public void homeButtonsOpenTheirSectionsWhenDataIsSaved() throws Exception {
        signedIn();
        saveSettings();
        store.saveShortConcerpts(app, items("Indices"), "1");
        store.savePastExamPapers(app, items("Paper 1"), "1");
        MainDrawerActivity home = Robolectric.setupActivity(MainDrawerActivity.class);

        // buttons and sections pair by index. Question papers open the subject picker rather than
        // a list.
        int[] buttons = {R.id.buttonShortConcerpts, R.id.buttonPastExamPapers, R.id.buttonQuestionPapers, R.id.buttonSyllabus};
        Class<?>[] sections = {OLevelShortConcerptsActivity.class, OLevelPastExamPapersListActivity.class,
                SyllabusSelectQuestionPaperActivity.class, OLevelSyllabusActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(sections[i], nextScreen(home));
        }
    }

    /**
     * Settings exist but there are no items, so both list sections open ComingSoonActivity
     * instead.
     */
    @Test
    public void sectionsWithoutItemsAreComingSoon() throws Exception {
        signedIn();
        saveSettings();
        MainDrawerActivity home = Robolectric.setupActivity(MainDrawerActivity.class);
        home.findViewById(R.id.buttonShortConcerpts).performClick();
        assertEquals(ComingSoonActivity.class, nextScreen(home));
        home.findViewById(R.id.buttonPastExamPapers).performClick();
        assertEquals(ComingSoonActivity.class, nextScreen(home));
    }

    @Test
    public void withoutSettingsATapFetchesThemAndTheNextTapOpens() throws Exception {
        signedIn();
        // With the level "No Level", the first tap's fetch saves no settings and the progress
        // dialog is closed again.
        app.setLevel("No Level");
        MainDrawerActivity home = Robolectric.setupActivity(MainDrawerActivity.class);
        home.findViewById(R.id.buttonSyllabus).performClick();
        settle();
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertNull(store.loadGetSystemsArray(app, "1"));

        // With a real level the tap shows the Connecting! dialog and saves the settings. That tap
        // still ends on a Please Try Again toast with no screen opened, and only the next tap,
        // finding saved settings, opens the syllabus.
        app.setLevel("O Level");
        home.findViewById(R.id.buttonSyllabus).performClick();
        assertEquals("Connecting!", shadowOf(ShadowProgressDialog.getLatestDialog()).getTitle());
        settle();
        assertEquals("Please Try Again.", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(home));
        assertNotNull(store.loadGetSystemsArray(app, "1"));

        home.findViewById(R.id.buttonSyllabus).performClick();
        assertEquals(OLevelSyllabusActivity.class, nextScreen(home));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndShareStartsAChooser() {
        MainDrawerActivity home = Robolectric.setupActivity(MainDrawerActivity.class);
        NavigationView nav = home.findViewById(R.id.nav_view);
        List<Class<?>> opened = new ArrayList<>();
        // The first three drawer children are expected to be the About Us, team and terms entries,
        // in that order.
        for (int i = 0; i < 3; i++) {
            nav.getChildAt(i).performClick();
            opened.add(nextScreen(home));
        }
        assertEquals(List.of(AboutUsActivity.class, TeamNoPicActivity.class, TnCActivity.class), opened);

        // The fourth item shares text: the started intent is a chooser wrapping an ACTION_SEND
        // intent that carries EXTRA_TEXT.
        nav.getChildAt(3).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
