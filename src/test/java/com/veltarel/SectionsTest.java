/*
 * Tests the content lists, search, payment lock, reader and payment screens for a signed-in O
 * Level user. Before each test the user is registered on the server and one MasterAlarmReceiver
 * broadcast is run to completion. That saves the user's data sets and settings into JsonFileStore,
 * where the list screens read them. Tests then change the saved free counts or payment status and
 * tap rows. A free or paid row starts WebViewReadActivity, and a locked row starts
 * PaymentInformationActivity. The reader and Paynow tests drive the WebView's client and
 * JavaScript bridge directly.
 */
package com.veltarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltarel.Services.MasterAlarmReceiver;
import com.veltarel.network.JsonFileStore;
import com.veltarel.network.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SectionsTest extends AppTestBase {
    /**
     * The asset page the reader loads after a second failed load.
     */
    static final String ERROR_PAGE = "file:///android_asset/statichtml/HtmlError/NotesLoadingError.html";
    final JsonFileStore store = new JsonFileStore();

    /** Signed in as an O Level user whose data the background sync has saved. */
    @Before
    public void syncedUser() throws Exception {
        registerOnServer("263771234567");
        signedIn();
        // Delivers the broadcast directly; settle() then runs the downloads it queued, so the
        // lists below have data.
        new MasterAlarmReceiver().onReceive(app, new Intent());
        settle();
    }

    /**
     * Screens read the subject from the "subject" extra. null is passed to screens that don't
     * filter by subject.
     */
    static <T extends Activity> T open(Class<T> screen, String subject) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("subject", subject)).setup().get();
    }

    static ListView list(Activity screen) {
        return screen.findViewById(R.id.ListView);
    }

    static String rowTitle(Activity screen, int row) {
        // Builds the row view straight from the adapter, so the title is read without laying out
        // the list.
        View view = list(screen).getAdapter().getView(row, null, list(screen));
        return ((TextView) view.findViewById(R.id.icon_text)).getText().toString();
    }

    /** Taps a row; returns the reader's "folderName/filename", or the name of the screen opened. */
    static String tap(Activity screen, int row) {
        // Passes a null view and id 0, so the item listener has only the position to go on.
        list(screen).performItemClick(null, row, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A reader intent is reduced to one string such as shortconcepts/Indices. Any other screen
        // is reported by its short class name, such as .PaymentInformationActivity.
        if (next.getComponent().getClassName().equals(WebViewReadActivity.class.getName())) {
            return next.getStringExtra("folderName") + "/" + next.getStringExtra("filename");
        }
        return next.getComponent().getShortClassName();
    }

    /**
     * Edits one key in user 1's saved settings and writes them back, so later taps see the new
     * free count.
     */
    void saveCount(String key, String count) throws Exception {
        JSONArray settings = store.loadGetSystemsArray(app, "1");
        settings.getJSONObject(0).put(key, count);
        store.saveGetSystemsArray(app, settings, "1");
    }

    /**
     * Replaces user 1's payment record with a single entry of the given status.
     */
    void savePaymentStatus(String status) throws Exception {
        store.savePaymentConfirmation(app, new JSONArray().put(new JSONObject().put("status", status)), "1");
    }

    @Test
    public void shortConceptsListSearchAndOpenAFreeItem() {
        OLevelShortConcerptsActivity screen = open(OLevelShortConcerptsActivity.class, null);
        assertEquals(3, list(screen).getAdapter().getCount());
        assertEquals("Indices", rowTitle(screen, 0));
        // The sync leaves the short-concept free count at "2" and the user unpaid, so rows 0 and 1
        // open the reader.
        assertEquals("shortconcepts/Quadratic Equations", tap(screen, 1));
    }

    @Test
    public void searchKeepsItemsWhoseTitleAndYearHoldTheTextAndATapOpensTheItemFound() {
        Activity[] screens = {open(OLevelShortConcerptsActivity.class, null),
                open(OLevelPastExamPapersListActivity.class, null), open(OLevelSyllabusActivity.class, null),
                open(OLevelPastQuestionPapersActivity.class, "Mathematics")};
        // Each search keeps exactly one row; "Vectors 2017" shows that a query can join a title
        // and a year.
        String[] searches = {"Vectors 2017", "Paper 1 2016", "Additional", "Paper 2"};
        String[] found = {"Vectors", "Paper 1", "Additional Mathematics Syllabus", "Mathematics Paper 2"};
        for (int i = 0; i < screens.length; i++) {
            EditText search = screens[i].findViewById(R.id.EditTextSearch);
            int all = list(screens[i]).getAdapter().getCount();
            search.setText(searches[i]);
            assertEquals(searches[i], 1, list(screens[i]).getAdapter().getCount());
            assertEquals(found[i], rowTitle(screens[i], 0));
            // Each row found this way is locked for this user, so tapping it opens the payment
            // screen.
            assertEquals(".PaymentInformationActivity", tap(screens[i], 0));
            // A query with no match empties the list, and clearing it restores the count taken
            // before.
            search.setText("no such item");
            assertEquals(0, list(screens[i]).getAdapter().getCount());
            search.setText("");
            assertEquals(all, list(screens[i]).getAdapter().getCount());
        }
        ((EditText) screens[1].findViewById(R.id.EditTextSearch)).setText("Paper 2");
        // This is row 0 again, but now the reader opens: whether a filtered row is locked depends
        // on the item it holds, not on its filtered position.
        assertEquals("pastexampapers/Paper 2 2015", tap(screens[1], 0));
    }

    @Test
    public void freeCountOpensTheReaderAndLocksTheRestUnlessPaid() throws Exception {
        Class<?>[] screens = {OLevelShortConcerptsActivity.class, OLevelPastExamPapersListActivity.class,
                OLevelSyllabusActivity.class};
        String[] keys = {"shortconcerpts", "pastexampapers", "syllabus"};
        String[] firstItems = {"shortconcepts/Indices", "pastexampapers/Paper 1 2015", "syllabus/Mathematics Syllabus"};
        for (int i = 0; i < screens.length; i++) {
            // Each round resets to unpaid with a free count of "1", so row 0 opens the reader and
            // row 1 the payment screen.
            savePaymentStatus("unpaid");
            saveCount(keys[i], "1");
            Activity screen = open((Class<? extends Activity>) screens[i], null);
            assertEquals(firstItems[i], tap(screen, 0));
            assertEquals(".PaymentInformationActivity", tap(screen, 1));

            // A count of "all" frees every row, and the open screen picks it up at tap time. Short
            // concepts use the folder shortconcepts even though their key is spelled
            // shortconcerpts.
            saveCount(keys[i], "all");
            assertTrue(tap(screen, 1).startsWith(keys[i].equals("shortconcerpts") ? "shortconcepts/" : keys[i] + "/"));

            saveCount(keys[i], "1");
            // An active payment frees row 1 on a freshly opened screen, even with the count back
            // at "1".
            savePaymentStatus("active");
            screen = open((Class<? extends Activity>) screens[i], null);
            assertTrue(tap(screen, 1).contains("/"));
        }
    }

    @Test
    public void questionPapersBySubjectWithTheirFreeCount() throws Exception {
        SyllabusSelectQuestionPaperActivity select = Robolectric.setupActivity(SyllabusSelectQuestionPaperActivity.class);
        // Which subject buttons show depends on the level: O Level shows Statistics and Additional
        // Mathematics and hides Further Mathematics. The A Level check at the end flips all three.
        assertEquals(View.VISIBLE, select.findViewById(R.id.buttonStatistics).getVisibility());
        assertEquals(View.VISIBLE, select.findViewById(R.id.buttonAdditionalMathematics).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.buttonFurtherMathematics).getVisibility());
        int[] buttons = {R.id.buttonMathematics, R.id.buttonStatistics, R.id.buttonAdditionalMathematics,
                R.id.buttonFurtherMathematics};
        String[] subjects = {"Mathematics", "Statistics", "AdditionalMathematics", "FurtherMathematics"};
        for (int i = 0; i < buttons.length; i++) {
            select.findViewById(buttons[i]).performClick();
            Intent papers = shadowOf(select).getNextStartedActivity();
            assertEquals(OLevelPastQuestionPapersActivity.class.getName(), papers.getComponent().getClassName());
            // Each button passes its subject, written without spaces, as the subject extra.
            assertEquals(subjects[i], papers.getStringExtra("subject"));
        }

        OLevelPastQuestionPapersActivity statistics = open(OLevelPastQuestionPapersActivity.class, "Statistics");
        assertEquals(2, list(statistics).getAdapter().getCount());
        assertEquals("Statistics Paper 1", rowTitle(statistics, 0));
        assertEquals("questionpapers/Statistics/Paper 1 2016", tap(statistics, 0));
        // For question papers an active status still leaves row 1 locked; only a questionpaper
        // count of "all" frees it.
        savePaymentStatus("active");
        assertEquals(".PaymentInformationActivity", tap(statistics, 1));
        saveCount("questionpaper", "all");
        assertEquals("questionpapers/Statistics/Paper 2 2017", tap(statistics, 1));

        // A subject with no papers forwards to ComingSoonActivity and finishes itself at once.
        OLevelPastQuestionPapersActivity none = open(OLevelPastQuestionPapersActivity.class, "FurtherMathematics");
        assertEquals(ComingSoonActivity.class, nextScreen(none));
        assertTrue(none.isFinishing());

        app.setLevel("A Level");
        select = Robolectric.setupActivity(SyllabusSelectQuestionPaperActivity.class);
        assertEquals(View.GONE, select.findViewById(R.id.buttonStatistics).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.buttonAdditionalMathematics).getVisibility());
        assertEquals(View.VISIBLE, select.findViewById(R.id.buttonFurtherMathematics).getVisibility());
    }

    @Test
    public void readerLoadsTheNotesPageThenRetriesFromCacheThenShowsTheErrorPage() throws Exception {
        // The reader builds its URL under the server base from the folder and file name, with the
        // name's space turned into a dot and an OLevel segment for this user.
        Intent intent = new Intent(app, WebViewReadActivity.class)
                .putExtra("folderName", "shortconcepts").putExtra("filename", "Quadratic Equations");
        WebView web = Robolectric.buildActivity(WebViewReadActivity.class, intent).setup().get()
                .findViewById(R.id.WebViewReadNotes);
        String page = "acitamehtMaKudzi/shortconcepts/OLevel/Quadratic.Equations/index.php";
        String url = server.url() + page;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Fetching the page directly confirms the server serves the notes at that URL.
        assertTrue(fetch(page).contains("Factorising and the formula"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // On the first failure the reader switches to cache-first mode and reloads the same URL.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // On the second failure it loads the bundled error page. The asset open below fails the
        // test if that file is missing.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        assertEquals(ERROR_PAGE, shadowOf(web).getLastLoadedUrl());
        app.getAssets().open("statichtml/HtmlError/NotesLoadingError.html").close();
    }

    /**
     * Clicks Pay and opens PaynowActivity, then checks that its WebView loaded the server's
     * payment page, which calls android.getPaymentResponce(). Returns the object registered under
     * the name android, so the test can call it as that page would.
     */
    PaynowActivity.PaymentJsBridge payNow(PaymentInformationActivity information) throws Exception {
        information.findViewById(R.id.buttonPayment).performClick();
        assertEquals(PaynowActivity.class, nextScreen(information));
        PaynowActivity pay = Robolectric.setupActivity(PaynowActivity.class);
        WebView web = pay.findViewById(R.id.WebViewReadNotes);
        assertEquals(server.url() + "acitamehtMaRowan/PaymentBeforePayment.php", shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch("acitamehtMaRowan/PaymentBeforePayment.php").contains("android.getPaymentResponce()"));
        return (PaynowActivity.PaymentJsBridge) shadowOf(web).getJavascriptInterface("android");
    }

    @Test
    public void paymentBridgeSavesTheConfirmationAndUnlocksOncePaid() throws Exception {
        PaymentInformationActivity information = Robolectric.setupActivity(PaymentInformationActivity.class);
        assertTrue(((TextView) information.findViewById(R.id.textViewPayment)).getText().toString().contains("LOCKED"));

        payNow(information).getPaymentResponce();
        settle();
        assertEquals("!!!Success!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainDrawerActivity.class, nextScreen(information));
        // After the unpaid answer the KEYpayment preference is left empty, and row 2 stays locked.
        assertEquals("", PreferenceHelper.getPreference(app, "Global", "KEYpayment"));
        assertEquals(".PaymentInformationActivity", tap(open(OLevelShortConcerptsActivity.class, null), 2));

        // Once the server marks user 1 paid, the same bridge call saves an active status and row 2
        // opens the reader.
        server.markPaid("1");
        payNow(information).getPaymentResponce();
        settle();
        assertEquals("active", store.loadPaymentConfirmation(app, "1").getJSONObject(0).getString("status"));
        assertEquals("shortconcepts/Vectors", tap(open(OLevelShortConcerptsActivity.class, null), 2));
    }

    @Test
    public void paymentBridgeWithoutAnswerOffersRetry() throws Exception {
        PaynowActivity.PaymentJsBridge bridge = payNow(Robolectric.setupActivity(PaymentInformationActivity.class));
        // Stopping the server after the page has loaded makes the bridge's request fail: a Re-Try
        // dialog appears and KEYpayment holds Paid.
        server.stop();
        bridge.getPaymentResponce();
        settle();
        assertEquals("Re-Try", AccountTest.errorDialogButton());
        assertEquals("Paid", PreferenceHelper.getPreference(app, "Global", "KEYpayment"));
    }
}
