/*
 * Lists the short concepts loaded for the current user ID, filters them by typed text, and opens a
 * tapped concept either in the reader or on a payment screen. The payment status is read once in
 * onCreate, before the tap listener is set, and kept in status. The free-count setting, by
 * contrast, is reloaded on every tap. Searching rebuilds searchIndex with buildSearchIndex and
 * then runs filterBySearch, which depends on the index lining up with concepts position for
 * position.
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
import com.veltarel.adapters.ConcertsAdapter;
import com.veltarel.network.JsonFileStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OLevelShortConcerptsActivity extends AppCompatActivity {

    TextView secondaryTitleView;
    TextView titleView;
    EditText searchEditText;
    ListView listView;
    ConcertsAdapter adapter;

    private Toolbar toolbar;
    AppLogger logger = new AppLogger();
    JsonFileStore repository = new JsonFileStore();

    /**
     * One {"search": text} object per concept, aligned by position with concepts.
     */
    JSONArray searchIndex = new JSONArray();
    /**
     * Replaced on every search. It holds the same objects as concepts, so a tapped row can be
     * found again by reference.
     */
    JSONArray filteredConcepts = new JSONArray();
    JSONArray concepts = new JSONArray();
    /**
     * Settings array reloaded on each tap. Only the shortconcerpts key of its first object is
     * read.
     */
    JSONArray selectedConcepts = new JSONArray();


    /**
     * Payment confirmation loaded once in onCreate. Its first object supplies status.
     */
    JSONArray paymentStatusData = new JSONArray();

    /**
     * Set only in onCreate, so every tap during this screen's lifetime uses the same value. It
     * stays empty if the lookup fails, and an empty status never unlocks paid concepts.
     */
    private String status = "";


    /**
     * Builds one "title year" string per concept, in the same order as the input, so index i here
     * matches concept i. An entry that lacks either key is logged and gets an entry with no string.
     */
    private JSONArray buildSearchIndex(JSONArray jsonArray) {
        // Rebuilt from scratch so that its length and order follow the concepts array passed in.
        searchIndex = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                JSONObject searchObject = new JSONObject();

                // A concept without a "year" key throws here and gets a placeholder, so it can
                // never match a search. Example: title "Ratios" with year "2020" indexes as
                // "Ratios 2020".
                searchObject.put("search", json.getString("title") + " " + json.getString("year"));

                searchIndex.put(searchObject);

            } catch (JSONException e) {
                logger.logException(e);
                // The placeholder keeps later positions aligned with concepts.
                searchIndex.put(new JSONObject());
            }
        }

        logger.logError("syalbussearch", "JSONArraySearchInitial " + searchIndex);
        return searchIndex;
    }

    //keeps the entries whose indexed "title year" text contains the given search text
    private JSONArray filterBySearch(JSONArray jsonArray, String search) {
        filteredConcepts = new JSONArray();
        // Positions come from searchIndex, so it must have been built from the same array just
        // before. filterBySearch(concepts, ...) relies on the watcher's order.
        for (int i = 0; i < searchIndex.length(); i++) {
            try {
                JSONObject searchIndexed = searchIndex.getJSONObject(i);

                // A case-sensitive substring test: "ratio" does not match "Ratios 2020".
                if (searchIndexed.getString("search").contains(search)) {

                    JSONObject json = jsonArray.getJSONObject(i);

                    filteredConcepts.put(json);
                }

            } catch (JSONException e) {
                logger.logException(e);
            }
        }

        logger.logError("syalbussearch", "JSONArraySearchFinal " + filteredConcepts);
        return filteredConcepts;
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olevel_short_concerpts);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white)); // change the color of your title here

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);

        titleView.setText("Short Concepts");

        secondaryTitleView = (TextView) toolbar.findViewById(R.id.toolbar_secondary);

        secondaryTitleView.setText("OLevel");

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        listView = (ListView) findViewById(R.id.ListView);
        searchEditText = (EditText) findViewById(R.id.EditTextSearch);

        // Loaded once for the activity. Searches and taps both work from this array.
        concepts = repository.loadShortConcerpts(OLevelShortConcerptsActivity.this, ((Global) getApplication()).getUserID());

        searchEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (searchEditText.getText().toString().length() <= 0) {
                    try {
                        // This probe throws on an empty list, so no adapter is set when there are
                        // no concepts.
                        concepts.getJSONObject(0);
                        adapter = new ConcertsAdapter(OLevelShortConcerptsActivity.this, concepts);

                        listView.setAdapter(adapter);
                    } catch (Exception e) {
                        logger.logException(e);
                    }
                } else {
                    // The index is rebuilt on every change of the text, right before filtering
                    // against it.
                    buildSearchIndex(concepts);
                    JSONArray filteredArray = filterBySearch(concepts, searchEditText.getText().toString());
                    // An empty result shows an empty list.
                    adapter = new ConcertsAdapter(OLevelShortConcerptsActivity.this, filteredArray);
                    listView.setAdapter(adapter);
                }
            }
        });


        try {
            // Initial display of the full list. An empty list leaves the ListView without an
            // adapter.
            concepts.getJSONObject(0);
            adapter = new ConcertsAdapter(OLevelShortConcerptsActivity.this, concepts);

            listView.setAdapter(adapter);
        } catch (Exception e) {
            logger.logException(e);
        }

        // Loaded before the tap listener exists, so status is already set by the first tap.
        paymentStatusData = repository.loadPaymentConfirmation(OLevelShortConcerptsActivity.this, ((Global) getApplication()).getUserID());

        try {
            // An empty array or a missing "status" key throws here, leaving status empty.
            JSONObject statusCheck = paymentStatusData.getJSONObject(0);
            status = statusCheck.getString("status");
        } catch (Exception e) {
            logger.logException(e);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // After a search only some rows show: the tapped row's item, and its position
                // in the full list, decide what opens.
                Object tapped = adapterView.getItemAtPosition(i);
                // Identity match against concepts. If nothing matches, i stays the row position.
                for (int k = 0; k < concepts.length(); k++) {
                    if (concepts.opt(k) == tapped) i = k;
                }

                selectedConcepts = repository.loadGetSystemsArray(OLevelShortConcerptsActivity.this, ((Global) getApplication()).getUserID());
                try {
                    int freeShortConcerpt = 0;
                    JSONObject json = selectedConcepts.getJSONObject(0);
                    try {
                        // The stored count becomes the last free zero-based position: "5" gives 4,
                        // so positions 0 to 4 are free. "all" fails to parse, leaving 0.
                        freeShortConcerpt = Integer.parseInt(json.getString("shortconcerpts")) - 1;
                    } catch (Exception e) {
                        logger.logException(e);
                    }


                    // Records the status value that the check below uses.
                    logger.logError("shtcnptspymnt", "PaymentsStatus " + status);


                    // Payment is shown only when the count is not "all", the position is past the
                    // free range, and status is not "active", with both text checks ignoring case.
                    // An "active" status opens any concept.
                    if (!json.getString("shortconcerpts").equalsIgnoreCase("all") && i > freeShortConcerpt && !status.equalsIgnoreCase("active")) {
                        Intent intent = new Intent(OLevelShortConcerptsActivity.this, PaymentInformationActivity.class);
                        startActivity(intent);
                    } else {

                        try {
                            Intent intent = new Intent(OLevelShortConcerptsActivity.this, WebViewReadActivity.class);
                            // The filename is read from the full concepts array at the tapped
                            // item's position.
                            intent.putExtra("filename", concepts.getJSONObject(i).getString("filename"));
                            // folderName is the fixed value "shortconcepts", and filename is
                            // passed without a prefix.
                            intent.putExtra("folderName", "shortconcepts");
                            startActivity(intent);
                        } catch (JSONException e) {
                            logger.logException(e);
                        }
                    }


                } catch (Exception e) {
                    // Reached when the settings array is empty or lacks shortconcerpts. Nothing
                    // opens.
                    logger.logException(e);
                }
            }
        });


    }
}
