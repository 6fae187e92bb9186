/*
 * Lists the user's stored syllabus entries, filters them as the user types, and opens a tapped
 * entry in WebViewReadActivity or sends the user to PaymentInformationActivity. The syllabus, the
 * payment confirmation and, on each tap, the account info are read from JsonFileStore for the user
 * ID held by the Global application object. A text change either restores the full list or
 * rebuilds the search index with buildSearchIndex and then filters it with filterSyllabus; that
 * order matters because filtering reads the index field. A tap is mapped back to its index in the
 * full list and checked against the account's syllabus limit and payment status.
 */
package com.veltarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltarel.Global.AppLogger;
import com.veltarel.Global.Global;
import com.veltarel.adapters.SyllabusAdapter;
import com.veltarel.network.JsonFileStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OLevelSyllabusActivity extends AppCompatActivity {

    AppLogger logger = new AppLogger();
    /**
     * Reloaded from the store on every tap; only element 0's "syllabus" value is read.
     */
    JSONArray accountInfo  = new JSONArray();
    JsonFileStore dataStore = new JsonFileStore();
    ListView listView;
    JSONArray syllabusList = new JSONArray();
    EditText searchBox;
    TextView title;
    TextView secondaryTitle;
    private Toolbar toolbar;
    SyllabusAdapter adapter;
    /**
     * Holds one {"search": text} object per syllabus entry at the same index, so index i here
     * lines up with index i in syllabusList.
     */
    JSONArray searchSource = new JSONArray();
    JSONArray searchResults = new JSONArray();
    private JSONArray statusInfo = new JSONArray();
    /**
     * Stays empty when no payment confirmation could be read, which the tap handler treats as not
     * active.
     */
    private String accountStatus = "";


    /**
     * The search text is title and year joined by a space; e.g. title "Paper 1" and year "2019"
     * give "Paper 1 2019". The result replaces the searchSource field as well as being returned.
     */
    private JSONArray buildSearchIndex(JSONArray jsonArray) {
        searchSource = new JSONArray();
        for (int i = 0;i<jsonArray.length();i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject jsonObjectSearch = new JSONObject();
                String searchValue = jsonObject.getString("title")+" "+jsonObject.getString("year");
                jsonObjectSearch.put("search", searchValue);
                searchSource.put(jsonObjectSearch);
            } catch (JSONException e) {
                logger.logException(e);
                // An empty placeholder keeps the index aligned with the input when an entry lacks
                // a title or year; filterSyllabus then fails to read "search" from it and skips
                // that entry.
                searchSource.put(new JSONObject());
            }
        }
        logger.logError("syalbussearch","JSONArraySearchInitial "+ searchSource);
        return searchSource;
    }

    /**
     * Walks the searchSource field rather than its argument, so buildSearchIndex must already have
     * run on the same array. Each index whose text contains the input, case-sensitively, adds the
     * entry at that index in jsonArray; e.g. "2019" matches "Paper 1 2019" but "paper" does not.
     */
    private JSONArray filterSyllabus(JSONArray jsonArray,String inputString) {
        searchResults = new JSONArray();
        for (int i = 0;i<searchSource.length();i++) {
            try {
                JSONObject jsonObject = searchSource.getJSONObject(i);
                String searchValue = jsonObject.getString("search");
                if (searchValue.contains(inputString)) {
                    JSONObject jsonToSearchOn = jsonArray.getJSONObject(i);
                    searchResults.put(jsonToSearchOn);
                }
            } catch (JSONException e) {
                logger.logException(e);
            }
        }
        logger.logError("syalbussearch","JSONArraySearchFinal "+ searchResults);
        return searchResults;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olevel_syllabus);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = ( Toolbar ) findViewById( R.id.tool_bar );
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar( toolbar );
        getSupportActionBar().setTitle("");

        title = ( TextView ) toolbar.findViewById( R.id.toolbar_title );
        title.setText( "MATHEMATICA" );
        secondaryTitle = (TextView) toolbar.findViewById( R.id.toolbar_secondary );
        secondaryTitle.setText( "Syllabus" );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
        getSupportActionBar().setHomeButtonEnabled( true );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        listView = (ListView) findViewById(R.id.ListView);
        searchBox = (EditText) findViewById(R.id.EditTextSearch);

        syllabusList = dataStore.loadSyllabus(OLevelSyllabusActivity.this, ((Global) OLevelSyllabusActivity.this.getApplication()).getUserID());
        String userIdGlobal = ((Global) getApplication()).getUserID();
        statusInfo = dataStore.loadPaymentConfirmation(this, userIdGlobal);
        try {
            // An empty or malformed confirmation throws here, and the catch leaves accountStatus
            // empty.
            JSONObject statusJson = statusInfo.getJSONObject(0);
            accountStatus = statusJson.getString("status");
        } catch (Exception e) {logger.logException(e);}
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // With an empty box the full list is shown again.
                if (OLevelSyllabusActivity.this.searchBox.getText().toString().length()<=0) {
                    try {
                        // getJSONObject(0) throws on an empty list, so the adapter is replaced
                        // only when at least one entry exists.
                        syllabusList.getJSONObject(0);
                        adapter = new SyllabusAdapter(OLevelSyllabusActivity.this, syllabusList);
                        listView.setAdapter(adapter);
                    }catch (Exception e){logger.logException(e);}
                } else {
                    // The index is rebuilt from syllabusList on every keystroke.
                    buildSearchIndex(syllabusList);
                    JSONArray jsonArray = filterSyllabus(syllabusList,OLevelSyllabusActivity.this.searchBox.getText().toString() );
                    // An empty result shows an empty list.
                    adapter = new SyllabusAdapter(OLevelSyllabusActivity.this, jsonArray);
                    listView.setAdapter(adapter);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // The same probe as in the watcher: the list is shown at start only if it has a first
        // entry.
        try {
            syllabusList.getJSONObject(0);
            adapter = new SyllabusAdapter(this, syllabusList);
            listView.setAdapter(adapter);
        }catch (Exception e){
            logger.logException(e);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // After a search only some rows show: the tapped row's item, and its position
                // in the full list, decide what opens.
                Object tapped = parent.getItemAtPosition(position);
                // Matching is by reference, so it succeeds only when getItemAtPosition returns an
                // object held in syllabusList; filterSyllabus puts those same instances into its
                // result. Without a match the visible row index is kept.
                for (int k = 0; k < syllabusList.length(); k++) {
                    if (syllabusList.opt(k) == tapped) position = k;
                }
                accountInfo = dataStore.loadGetSystemsArray(OLevelSyllabusActivity.this, ((Global) OLevelSyllabusActivity.this.getApplication()).getUserID());
                try {
                    // An empty account array throws here, and the outer catch logs it, so nothing
                    // opens.
                    JSONObject accountInfoJson = accountInfo.getJSONObject(0);

                    // The last zero-based index that opens without payment: a "syllabus" value of
                    // "3" gives 2, so rows 0 to 2 open freely. A non-numeric value such as "all"
                    // makes parseInt throw and leaves 0.
                    int linePosition = 0;
                    try {
                        linePosition = Integer.parseInt(accountInfoJson.getString("syllabus")) - 1;
                    } catch (Exception e) {
                        logger.logException(e);
                    }
                    // For "all" this branch does nothing; the check further down opens the entry.
                    if (accountInfoJson.getString("syllabus").equalsIgnoreCase("all")) {

                    } else if (position > linePosition) {
                        // Rows past the limit open only when the status is "active" in any letter
                        // case; otherwise the payment screen opens.
                        if (accountStatus.equalsIgnoreCase("active")) {
                            try {
                                Intent intent = new Intent(OLevelSyllabusActivity.this, WebViewReadActivity.class);
                                JSONObject jsonObject = syllabusList.getJSONObject(position);
                                intent.putExtra("filename", jsonObject.getString("filename"));
                                intent.putExtra("folderName", "syllabus");
                                startActivity(intent);
                            } catch (JSONException e) {
                                logger.logException(e);
                            }
                        }else {
                            Intent paymentInformation = new Intent(OLevelSyllabusActivity.this, PaymentInformationActivity.class);
                            startActivity(paymentInformation);
                        }
                    }

                    // Covers "all" and rows within the limit; together with the branch above, each
                    // tap starts at most one activity.
                    if (accountInfoJson.getString("syllabus").equalsIgnoreCase("all")||position<=linePosition) {
                        try {
                            Intent intent = new Intent(OLevelSyllabusActivity.this, WebViewReadActivity.class);
                            JSONObject jsonObject = syllabusList.getJSONObject(position);
                            intent.putExtra("filename", jsonObject.getString("filename"));
                            intent.putExtra("folderName", "syllabus");
                            startActivity(intent);
                        } catch (JSONException e) {
                            logger.logException(e);
                        }
                    }
                } catch (Exception e) {logger.logException(e);}
            }
        });
    }
}
