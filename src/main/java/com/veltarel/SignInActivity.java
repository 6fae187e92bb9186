/*
 * Signs a user in by phone number. The digits typed after the dial code shown for the chosen
 * country are checked for length, joined with that code and stripped of '+', spaces, '#' and '*'.
 * The result is looked up first in the locally stored user list and, if that lookup throws, on the
 * server through SignInTask. Either path copies the first user record into the Global application
 * object, opens MainDrawerActivity and restarts MainService. The phoneNumber field is shared by
 * the activity and both background tasks, so attemptSignIn must set it before either task runs;
 * after a local hit, UserFetchTask refreshes the stored list.
 */
package com.veltarel;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltarel.Global.AppLogger;
import com.veltarel.Global.Global;
import com.veltarel.Services.MainService;
import com.veltarel.dialcode.CountryDialCodes;
import com.veltarel.network.ApiClient;
import com.veltarel.network.JsonFileStore;
import com.veltarel.network.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity {
    Button signInButton;

    Spinner countrySpinner;

    EditText phoneNumberField;

    TextView countryCodeText;

    ProgressBar progressBar;

    /**
     * Application-wide context taken from Global in onCreate; service calls and preference reads
     * use it, so onCreate must run before attemptSignIn or isServiceRunning.
     */
    private Context context;
    AppLogger exceptionLogger = new AppLogger();
    /**
     * File-backed store of user lists, read and written under the normalized phone number.
     */
    JsonFileStore userStore = new JsonFileStore();
    /**
     * Holds the raw field text during validation, then the normalized number with dial code; both
     * tasks read it from their background thread.
     */
    String phoneNumber = "";
    PreferenceHelper preferences = new PreferenceHelper();

    /**
     * Walks every running service the ActivityManager reports, with Integer.MAX_VALUE meaning no
     * cap on the list, and compares fully qualified class names. Returns true on the first match
     * and false if none matches.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    TextView toolbarTitle;
    TextView toolbarSubtitle;
    private Toolbar toolbar;

    /**
     * Runs on the sign-in button. The progress bar is shown first and is hidden again on every
     * path that does not hand off to SignInTask.
     */
    private void attemptSignIn() {
        progressBar.setVisibility(View.VISIBLE);
        phoneNumber = phoneNumberField.getText().toString();
        View focusView = null;

        boolean cancel = false;
        // Only length is checked: 8 characters such as "12345678" are rejected and 9 such as
        // "123456789" pass, with no check on content or an upper limit.
        if (phoneNumber.length() < 9) {
            phoneNumberField.setError("Invalid Number: remove first zero and verify the entered number");
            focusView = phoneNumberField;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
            progressBar.setVisibility(View.GONE);
        } else {
            // Example: code text "+12" and field "345 678 901" give "+12345 678 901", which the
            // replacements below reduce to "12345678901".
            phoneNumber = countryCodeText.getText().toString() + phoneNumberField.getText().toString();
            phoneNumber = phoneNumber.replace("+", "");
            phoneNumber = phoneNumber.replace(" ", "");
            phoneNumber = phoneNumber.replace("#", "");
            phoneNumber = phoneNumber.replace("*", "");
            try {
                // The local lookup is keyed by the normalized number. An empty array makes
                // getJSONObject(0) throw JSONException, and so does any missing key below; both
                // land in the catch and fall back to the server.
                JSONArray usersArray = userStore.loadLoggedUsers(SignInActivity.this, phoneNumber);
                JSONObject desiredUser = usersArray.getJSONObject(0);

                ((Global) getApplication()).setUserId(desiredUser.getString("userId"));
                ((Global) getApplication()).setUserName(desiredUser.getString("name"));
                ((Global) getApplication()).setUserSurname(desiredUser.getString("surname"));
                ((Global) getApplication()).setUserPhoneNumber(desiredUser.getString("phoneNumber"));
                ((Global) getApplication()).setCountry(desiredUser.getString("country"));
                ((Global) getApplication()).setGender(desiredUser.getString("gender"));
                ((Global) getApplication()).setLevel(desiredUser.getString("level"));
                ((Global) getApplication()).setUserStatus(desiredUser.getString("status"));
                ((Global) getApplication()).setDefaultUserPhoneNumber(countryCodeText.getText().toString().replace("+", "") + phoneNumberField.getText().toString());
                ((Global) getApplication()).setUserPhoneNumberNoCode(phoneNumberField.getText().toString());

                // This activity is not finished, so pressing back from the main screen returns
                // here.
                startActivity(new Intent(SignInActivity.this, MainDrawerActivity.class));
                progressBar.setVisibility(View.GONE);
                // Stops MainService, then starts it again through the application context when it
                // is no longer listed as running.
                context.stopService(new Intent(context, MainService.class));
                /*
                    keep the service running
                 */
                if (!isServiceRunning(MainService.class)) {
                    Intent checkIntent = new Intent(context.getApplicationContext(), MainService.class);
                    context.getApplicationContext().startService(checkIntent);
                }
                // Refresh the stored user details in the background
                new UserFetchTask().execute(new ApiClient());
            } catch (Exception ex) {
                // Any failure of the local path is logged and the server sign-in runs instead,
                // with the progress bar kept visible until its result arrives.
                exceptionLogger.logException(ex);
                progressBar.setVisibility(View.VISIBLE);
                new SignInTask().execute(new ApiClient());
            }
        }
    }

    /**
     * The toolbar's up arrow just closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Uses the context held by Global rather than this activity, so service and preference
        // calls are not tied to this screen's lifetime.
        context = ((Global) this.getApplication()).getContext();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        // An empty built-in title leaves only the custom toolbar_title view visible.
        getSupportActionBar().setTitle("");
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("SIGN IN");
        toolbarSubtitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        signInButton = (Button) findViewById(R.id.buttonSignIn);
        countrySpinner = (Spinner) findViewById(R.id.spinnerCountry);
        countryCodeText = (TextView) findViewById(R.id.textViewCode);
        phoneNumberField = (EditText) findViewById(R.id.EditTextMobileNumber);
        progressBar = (ProgressBar) findViewById(R.id.ProgressBarLoad);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.countries, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);
        // Each selection looks up the dial code for the chosen country's name and writes it into
        // countryCodeText, which attemptSignIn later prepends to the number.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CountryDialCodes countryDialCodes = new CountryDialCodes();
                String countryName = countrySpinner.getSelectedItem().toString();
                countryCodeText.setText(countryDialCodes.dialCodeFor(countryName));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Prefills the field with the number saved under KEYuserPhoneNumberNoCode in the "Global"
        // preferences. This is the same value that Global's setUserPhoneNumberNoCode receives on a
        // successful sign-in.
        if (preferences.getPreference(context, "Global", "KEYuserPhoneNumberNoCode").length() >= 0)
            phoneNumberField.setText(preferences.getPreference(context, "Global", "KEYuserPhoneNumberNoCode"));
        phoneNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Clears the field when its whole content is a single "0", so typing 0 into an empty
            // field is undone. Pasting "0771" stays, because its length is not 1.
            @Override
            public void afterTextChanged(Editable s) {
                String tempNumber = phoneNumberField.getText().toString();
                if (tempNumber.length() == 1 && tempNumber.equalsIgnoreCase("0")) {
                    phoneNumberField.setText("");
                }
            }
        });
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptSignIn();
            }
        });
    }

    /**
     * Refreshes the stored user list after a local sign-in. fetchUsers runs on a worker thread
     * through doInBackground, and saveUsers runs on the UI thread through onPostExecute.
     */
    private class UserFetchTask extends AsyncTask<ApiClient, Void, JSONArray> {
        protected JSONArray fetchUsers(ApiClient... clients) {
            return clients[0].getUserDetails(SignInActivity.this, phoneNumber);
        }

        protected void saveUsers(JSONArray json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            // A null result leaves the stored list unchanged.
            if (json == null) {
                return;
            } else {
                try {
                    // Used as a check: an empty array or a first element that is not an object
                    // throws here, so the save below is skipped.
                    json.getJSONObject(0);
                    userStore.saveLoggedUsers(SignInActivity.this, json, phoneNumber);
                } catch (JSONException e) {
                    exceptionLogger.logException(e);
                }
            }
        }

        @Override
        protected JSONArray doInBackground(ApiClient... clients) {
            return fetchUsers(clients);
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            saveUsers(json);
        }
    }

    /**
     * Server sign-in, used when the local lookup fails. On success it stores the result so the
     * next sign-in finds the user locally; on failure it offers a retry.
     */
    private class SignInTask extends AsyncTask<ApiClient, Void, JSONArray> {
        protected JSONArray fetchUsers(ApiClient... clients) {
            return clients[0].getUserDetails(SignInActivity.this, phoneNumber);
        }

        protected void handleSignInResult(JSONArray json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            // optJSONObject returns null instead of throwing, so both a null result and an empty
            // or malformed array take the error-dialog branch.
            if (json != null && json.optJSONObject(0) != null) {
                try {
                    JSONObject firstItem = json.getJSONObject(0);
                    // The list is saved under the normalized number before Global is filled, so a
                    // JSONException from a missing key still leaves it stored.
                    userStore.saveLoggedUsers(SignInActivity.this, json, phoneNumber);
                    ((Global) getApplication()).setUserId(firstItem.getString("userId"));
                    ((Global) getApplication()).setUserName(firstItem.getString("name"));
                    ((Global) getApplication()).setUserSurname(firstItem.getString("surname"));
                    ((Global) getApplication()).setUserPhoneNumber(firstItem.getString("phoneNumber"));
                    ((Global) getApplication()).setCountry(firstItem.getString("country"));
                    ((Global) getApplication()).setGender(firstItem.getString("gender"));
                    ((Global) getApplication()).setLevel(firstItem.getString("level"));
                    ((Global) getApplication()).setUserStatus(firstItem.getString("status"));
                    ((Global) getApplication()).setDefaultUserPhoneNumber(countryCodeText.getText().toString().replace("+", "") + phoneNumberField.getText().toString());
                    ((Global) getApplication()).setUserPhoneNumberNoCode(phoneNumberField.getText().toString());

                    Intent mainAppIntent = new Intent(SignInActivity.this, MainDrawerActivity.class);
                    startActivity(mainAppIntent);
                    context.stopService(new Intent(context, MainService.class));
                    /*
                        keep the service running
                     */
                    if (!isServiceRunning(MainService.class)) {
                        Intent checkIntent = new Intent(context.getApplicationContext(), MainService.class);
                        context.getApplicationContext().startService(checkIntent);
                    }
                } catch (JSONException e) {
                    exceptionLogger.logException(e);
                }
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(SignInActivity.this);

                dialog.setPositiveButton("Re-Try", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // An AsyncTask instance runs only once, so a retry builds a new task; it
                        // reads the same phoneNumber.
                        progressBar.setVisibility(View.VISIBLE);
                        new SignInTask().execute(new ApiClient());
                    }
                });

                // Cancel only dismisses; the progress bar was already hidden when the result
                // arrived.
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                dialog.setMessage("Please ensure you entered the correct details or check if you are connected to the internet.").setTitle("Error");
                AlertDialog alert = dialog.create();
                // A dialog fresh from create() is not showing yet, so this check passes and the
                // dialog is shown each time.
                if (!alert.isShowing()) {
                    alert.show();
                }
            }
        }

        @Override
        protected JSONArray doInBackground(ApiClient... clients) {
            return fetchUsers(clients);
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            handleSignInResult(json);
        }
    }
}
