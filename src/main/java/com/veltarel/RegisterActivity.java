/*
 * Collects a new user's first name, surname, mobile number, country, gender and level, and sends
 * them to ApiClient.register on a background thread. The layout is chosen from the screen width,
 * and picking a country writes its dial code into a text view that prefixes the mobile number.
 * validateAndSubmit copies and normalises the form into fields, checks them, and only then starts
 * RegisterTask, whose background call reads those same fields. A reply with an object at index 0
 * opens SignInActivity; any other reply shows a retry dialog.
 */
package com.veltarel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltarel.Global.AppLogger;
import com.veltarel.dialcode.CountryDialCodes;
import com.veltarel.network.ApiClient;

import org.json.JSONArray;

public class RegisterActivity extends AppCompatActivity {
    EditText firstNameField;
    EditText mobileField;
    EditText surnameField;
    Button registerButton;
    Spinner countrySpinner;
    Spinner levelSpinner;
    Spinner genderSpinner;
    TextView countryCodeView;
    ProgressBar progressBar;

    AppLogger logger = new AppLogger();

    TextView title;
    TextView secondaryTitle;
    private Toolbar toolbar;

    /**
     * These fields are set only by validateAndSubmit and read by RegisterTask, so a retry resends
     * the values captured at the last submit, not the current form.
     */
    private String mobileNumber = "";
    private String firstName = "";
    private String surname = "";
    private String gender = "";
    private String country = "";
    private String level = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        int densityDpi = metrics.densityDpi;
        float xdpi = metrics.xdpi;
        // Width in inches is width pixels over the vertical dpi; e.g. 1080 px at 420 dpi gives
        // about 2.57, which is below 3.5, so the alternate layout is used.
        float inchWidth = (width / metrics.ydpi);
        logger.logError( "inchWidth","" +inchWidth );
        int registerLayout;
        if (inchWidth<3.5) {
            registerLayout = R.layout.activity_register_alt;
        } else {
            registerLayout = R.layout.activity_register;
        }
        setContentView(registerLayout);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("REGISTRATION");
        secondaryTitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        registerButton = (Button) findViewById(R.id.buttonRegister);
        countrySpinner = (Spinner) findViewById(R.id.spinnerCountry);
        genderSpinner = (Spinner) findViewById(R.id.spinnerGender);
        levelSpinner = (Spinner) findViewById(R.id.spinnerLevel);
        countryCodeView = (TextView) findViewById(R.id.textViewCode);
        firstNameField = (EditText) findViewById(R.id.EditTextFirstName);
        surnameField = (EditText) findViewById(R.id.EditTextSurname);
        mobileField = (EditText) findViewById(R.id.EditTextMobileNumber);
        progressBar = (ProgressBar) findViewById(R.id.ProgressBarLoad);

        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobileFieldString = mobileField.getText().toString();
                // Only a field holding exactly "0" is cleared, which drops a zero typed as the
                // first digit; a longer pasted number starting with 0 is kept. Clearing fires this
                // watcher again with empty text, which does nothing.
                if (mobileFieldString.length()==1&&mobileFieldString.equalsIgnoreCase("0")) {
                    mobileField.setText("");
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        //----------Spinner for country and dial codes
        ArrayAdapter<CharSequence> countryCodeAdapter = ArrayAdapter.createFromResource(
                this, R.array.countries, android.R.layout.simple_spinner_item);
        countryCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        countrySpinner.setAdapter(countryCodeAdapter);
        countrySpinner.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CountryDialCodes countryDialCodes = new CountryDialCodes();
                // The dial code is looked up from the selected country's display text in
                // R.array.countries and replaces the code view's text, which validateAndSubmit
                // later uses as the number prefix.
                String countryCodeNumber = countryDialCodes.dialCodeFor(countrySpinner.getSelectedItem().toString());
                countryCodeView.setText(countryCodeNumber);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //----------Spinner for Gender
        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(
                this, R.array.gender, android.R.layout.simple_spinner_item);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //----------Spinner for Level
        ArrayAdapter<CharSequence> levelAdapter = ArrayAdapter.createFromResource(
                this, R.array.Level, android.R.layout.simple_spinner_item);
        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        levelSpinner.setAdapter(levelAdapter);
        levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }//******************EndOnCreate******************

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Each instance runs once; the retry button builds a new one.
     */
    private class RegisterTask extends AsyncTask<ApiClient, Void, JSONArray> {
        /**
         * Runs on the background thread and uses only the first ApiClient together with the fields
         * set by validateAndSubmit.
         */
        protected JSONArray submitRegistration(ApiClient... api) {
            return api[0].register(RegisterActivity.this,
                    firstName,
                    surname,
                    mobileNumber,
                    country,
                    gender,
                    level );
        }

        /**
         * Runs on the main thread from onPostExecute and hides the progress bar before either
         * outcome. optJSONObject(0) is null for an empty array or a non-object first element, so
         * those replies take the error branch.
         */
        protected void onRegistrationResponse(final JSONArray result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            if (result!=null && result.optJSONObject(0) != null) {
                try {
                    // Cannot throw once the check above has passed.
                    result.getJSONObject(0);
                    Toast.makeText(RegisterActivity.this, "!!!Success!!!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(RegisterActivity.this, SignInActivity.class);
                    RegisterActivity.this.startActivity(intent);
                    // finish removes this screen, so back from SignInActivity does not return to
                    // the filled form.
                    finish();
                } catch (Exception e) {
                    logger.logException(e);
                }
            } else
            {
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(RegisterActivity.this);
                dlgAlert.setPositiveButton("Re-Try",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The retry shows the progress bar again and resends the stored
                                // fields unchanged.
                                progressBar.setVisibility(View.VISIBLE);
                                ApiClient apiClient = new ApiClient();
                                new RegisterTask().execute(apiClient);
                            }
                        });
                dlgAlert.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                dlgAlert.setMessage("Please ensure you entered the correct details or check if you are connected to the internet.")
                        .setTitle("Error");
                AlertDialog alertDialog = dlgAlert.create();
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        }

        @Override
        protected JSONArray doInBackground(ApiClient... params) {
            return submitRegistration(params);
        }

        @Override
        protected void onPostExecute(final JSONArray result) {
            onRegistrationResponse(result);
        }
    }


    /**
     * Shows the progress bar and reads the form into fields; the values are normalised before they
     * are checked, so the checks see the encoded text.
     */
    private void validateAndSubmit() {
        progressBar.setVisibility(View.VISIBLE);
            firstName = firstNameField.getText().toString();
            surname = surnameField.getText().toString();
            gender = genderSpinner.getSelectedItem().toString();
            country = countrySpinner.getSelectedItem().toString();
            level = levelSpinner.getSelectedItem().toString();

        // The dial code and the typed number are joined, then +, spaces, # and * are removed; e.g.
        // "+44" and "7911 123456" give "447911123456".
        mobileNumber = countryCodeView.getText().toString() + mobileField.getText().toString();
        mobileNumber = mobileNumber.replace("+","");
        mobileNumber = mobileNumber.replace(" ","");
        mobileNumber = mobileNumber.replace("#","");
        mobileNumber = mobileNumber.replace("*","");

        //----Encoding spaces in the information sent
        firstName = firstName.replace(" ",",x,");
        firstName = firstName.replace(".","");

        surname = surname.replace(" ",",x,");
        surname = surname.replace(".","");

        // Only spaces are encoded in the level; dots are kept.
        level = level.replace(" ",",x,");

        View focusView = null;
        boolean isValid = true;
        // The length check uses the raw field, without the dial code or the stripping above, so 9
        // typed characters that include spaces pass. Checks run in order and only the first
        // failure is flagged.
        if (mobileField.getText().toString().length()<9) {
            mobileField.setError("Invalid Number");
            focusView = mobileField;
            isValid = false;
        } else if (firstName.length()<=0) {
            firstNameField.setError("Invalid Name");
            focusView = firstNameField;
            isValid = false;
        } else if (surname.length()<=0) {
            surnameField.setError("Invalid Surname");
            focusView = surnameField;
            isValid = false;
            }
        // focusView is set on every path that clears isValid, so requestFocus always has a target
        // here.
        if (!isValid) {
            focusView.requestFocus();
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            ApiClient apiClient = new ApiClient();
            new RegisterTask().execute(apiClient);

        }
    }
}//*******************EndOfClass******************
