/*
 * Robolectric tests of registration and sign-in, run against the server that AppTestBase starts.
 * Helpers pick the country and fill the text fields. A button click queues the app's network task,
 * and settle() runs it so the test can check the toast, the next screen, the error dialog or what
 * the server now holds. Stopping the server before a click leaves the request unanswered, and the
 * app then offers a Re-Try dialog. The sign-in test relies on a first sign-in leaving the user
 * saved, so that a second one works with the server stopped.
 */
package com.veltarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltarel.Services.MainService;
import com.veltarel.network.ApiClient;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Finds the label's position in the spinner's adapter and selects it, then idles the main
     * looper so the selection listener runs and updates views such as the dialling-code text.
     */
    static void chooseCountry(android.app.Activity activity, String country) {
        Spinner spinner = activity.findViewById(R.id.spinnerCountry);
        spinner.setSelection(((ArrayAdapter<CharSequence>) spinner.getAdapter()).getPosition(country));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(android.app.Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * The country is always Zimbabwe, so the typed number is stored behind its code. For example
     * 771234567 becomes 263771234567, the number the tests look up on the server.
     */
    static void fillRegistration(RegisterActivity activity, String firstName, String surname, String number) {
        chooseCountry(activity, "Zimbabwe");
        type(activity, R.id.EditTextFirstName, firstName);
        type(activity, R.id.EditTextSurname, surname);
        type(activity, R.id.EditTextMobileNumber, number);
    }

    /**
     * Reads the positive button text of the latest AlertDialog. The call throws if no dialog was
     * shown, so it also checks that one appeared.
     */
    static String errorDialogButton() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString();
    }

    @Test
    public void registeringSendsTheUserAndOpensSignIn() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Each pair is a spinner label and the code the screen must show once that label is
        // chosen.
        for (String[] country : new String[][] {{"Albania", "+355"}, {"Algeria", "+213"}, {"Angola", "+244"}}) {
            chooseCountry(activity, country[0]);
            assertEquals(country[1], ((TextView) activity.findViewById(R.id.textViewCode)).getText().toString());
        }
        fillRegistration(activity, "Tariro Ann", "Moyo", "771234567");
        assertEquals("+263", ((TextView) activity.findViewById(R.id.textViewCode)).getText().toString());

        // The click only queues the request; settle() runs it and delivers its result on the main
        // looper before the assertions.
        activity.findViewById(R.id.buttonRegister).performClick();
        settle();

        assertEquals("!!!Success!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInActivity.class, nextScreen(activity));
        // Reads the record back from the server under the full number, which proves the
        // registration reached it.
        JSONArray user = new ApiClient().getUserDetails(activity, "263771234567");
        assertEquals("Tariro Ann", user.getJSONObject(0).getString("name"));
        assertEquals("O Level", user.getJSONObject(0).getString("level"));
    }

    @Test
    public void registrationFieldErrorsSendNothing() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Each form breaks one rule: an eight-digit number, an empty first name, or an empty
        // surname. fieldWithError names the field expected to carry the error for the same index.
        String[][] forms = {{"Tariro", "Moyo", "77123456"}, {"", "Moyo", "771234567"}, {"Tariro", "", "771234567"}};
        int[] fieldWithError = {R.id.EditTextMobileNumber, R.id.EditTextFirstName, R.id.EditTextSurname};
        for (int i = 0; i < forms.length; i++) {
            fillRegistration(activity, forms[i][0], forms[i][1], forms[i][2]);
            activity.findViewById(R.id.buttonRegister).performClick();
            settle();
            // The error is cleared straight after this check, so a later form can't pass on an
            // error left over from an earlier one.
            assertNotNull(forms[i][0] + forms[i][1] + forms[i][2],
                    ((EditText) activity.findViewById(fieldWithError[i])).getError());
            ((EditText) activity.findViewById(fieldWithError[i])).setError(null);
        }
        // No form may have opened a screen. The server must hold nothing under either the
        // nine-digit or the eight-digit number.
        assertNull(nextScreen(activity));
        assertEquals(0, new ApiClient().getUserDetails(activity, "263771234567").length());
        assertEquals(0, new ApiClient().getUserDetails(activity, "26377123456").length());
    }

    @Test
    public void registrationWithoutAnswerOffersRetry() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        fillRegistration(activity, "Tariro", "Moyo", "771234567");
        // With the server down the request fails, so the app must show a Re-Try dialog instead of
        // moving on.
        server.stop();
        activity.findViewById(R.id.buttonRegister).performClick();
        settle();
        assertEquals("Re-Try", errorDialogButton());
        assertNull(nextScreen(activity));
    }

    @Test
    public void signInFromServerThenFromSavedUser() throws Exception {
        // The number is registered from outside the app, so sign-in finds an existing account.
        registerOnServer("263771234567");
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        chooseCountry(activity, "Zimbabwe");
        type(activity, R.id.EditTextMobileNumber, "771234567");
        activity.findViewById(R.id.buttonSignIn).performClick();
        settle();

        assertEquals(MainDrawerActivity.class, nextScreen(activity));
        // Signing in also starts MainService, which the started-service queue records.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
        MainDrawerActivity home = Robolectric.setupActivity(MainDrawerActivity.class);
        assertEquals("Tariro Ann", ((TextView) home.findViewById(R.id.toolbar_secondary)).getText().toString());

        // In the second round the server is gone. The screen still pre-fills the saved number, and
        // the home screen opens straight from the click with no queued task run.
        server.stop();
        SignInActivity again = Robolectric.setupActivity(SignInActivity.class);
        chooseCountry(again, "Zimbabwe");
        assertEquals("771234567", ((EditText) again.findViewById(R.id.EditTextMobileNumber)).getText().toString());
        again.findViewById(R.id.buttonSignIn).performClick();
        assertEquals(MainDrawerActivity.class, nextScreen(again));
    }

    @Test
    public void unknownNumberShowsTheErrorDialog() throws Exception {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        chooseCountry(activity, "Zimbabwe");
        // The server has no record of this number, and the app reports that with the same Re-Try
        // dialog as a failed connection.
        type(activity, R.id.EditTextMobileNumber, "779999999");
        activity.findViewById(R.id.buttonSignIn).performClick();
        settle();
        assertEquals("Re-Try", errorDialogButton());
        assertNull(nextScreen(activity));
    }
}
