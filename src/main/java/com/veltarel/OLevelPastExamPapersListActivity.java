/*
 * Lists the past exam papers loaded for the current user ID, lets the user narrow them with a text
 * search, and opens a tapped paper either in a reader or on a payment screen. onCreate loads the
 * papers array once. On each change of the search text, the watcher rebuilds searchIndex with
 * buildSearchIndex and then calls filterBySearch; that order matters, because the filter reads the
 * index by position. A tap maps the row back to its position in papers. It then compares that
 * position with a free-paper count and a payment status, both reloaded on every tap, to choose
 * which activity to start.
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
import com.veltarel.adapters.PastPapersAdapter;
import com.veltarel.network.JsonFileStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OLevelPastExamPapersListActivity extends AppCompatActivity {

    TextView secondaryTitleView;
    TextView titleView;
    EditText searchEditText;
    ListView listView;
    PastPapersAdapter adapter;

    private Toolbar toolbar;
    AppLogger logger = new AppLogger();
    JsonFileStore repository = new JsonFileStore();

    /**
     * Holds one {"search": text} object per paper and is rebuilt on every non-empty search.
     * filterBySearch relies on its positions matching those of papers.
     */
    JSONArray searchIndex = new JSONArray();
    /**
     * Replaced on every filterBySearch call. It holds the same JSONObject references that papers
     * holds, which is what lets the tap handler find a row again by identity.
     */
    JSONArray filteredPapers = new JSONArray();
    JSONArray papers = new JSONArray();
    /**
     * Settings array reloaded on every tap. Only its first object, through the key pastexampapers,
     * is used.
     */
    JSONArray selectedPapers = new JSONArray();


    /**
     * Updated from the payment confirmation on each tap. If that lookup fails, it keeps its
     * previous value, which starts empty. Only "active", compared ignoring case, unlocks papers
     * past the free range.
     */
    private String status = "";


    /**
     * Builds one "title year" string per paper, in the same order as the input, so index i here
     * matches paper i. An entry that lacks either key is logged and gets an entry with no string.
     */
    private JSONArray buildSearchIndex(JSONArray jsonArray) {
        // Starting a fresh array means repeated searches never append to an older index.
        searchIndex = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                JSONObject searchObject = new JSONObject();

                // Example: title "Paper 1" and year "2015" give "Paper 1 2015", so searching for
                // "2015" or "Paper" matches this paper.
                searchObject.put("search", json.getString("title") + " " + json.getString("year"));

                searchIndex.put(searchObject);

            } catch (JSONException e) {
                logger.logException(e);
                // The empty placeholder keeps later entries aligned with their papers.
                // filterBySearch's getString then throws on it, so that paper is skipped.
                searchIndex.put(new JSONObject());
            }
        }

        logger.logError("syalbussearch", "JSONArraySearchInitial " + searchIndex);
        return searchIndex;
    }

    //keeps the entries whose indexed "title year" text contains the given search text
    private JSONArray filterBySearch(JSONArray jsonArray, String search) {
        filteredPapers = new JSONArray();
        // The loop runs over the index rather than over jsonArray, so buildSearchIndex must
        // already have run on the same array. Index entry i selects paper i.
        for (int i = 0; i < searchIndex.length(); i++) {
            try {
                JSONObject searchIndexed = searchIndex.getJSONObject(i);

                // The match is literal and case-sensitive: "paper" does not match "Paper 1 2015".
                // A single space matches every indexed entry, since each one has a space between
                // title and year.
                if (searchIndexed.getString("search").contains(search)) {

                    JSONObject json = jsonArray.getJSONObject(i);

                    filteredPapers.put(json);
                }

            } catch (JSONException e) {
                logger.logException(e);
            }
        }

        logger.logError("syalbussearch", "JSONArraySearchFinal " + filteredPapers);
        return filteredPapers;
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olevel_past_exam_papers_list);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white)); // change the color of your title here

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);

        titleView.setText("MATHEMATICA");

        secondaryTitleView = (TextView) toolbar.findViewById(R.id.toolbar_secondary);

        secondaryTitleView.setText("Past Exam");

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        listView = (ListView) findViewById(R.id.ListView);
        searchEditText = (EditText) findViewById(R.id.EditTextSearch);

        // Loaded once here. Both the search watcher and the tap handler work from this array for
        // as long as the activity lives.
        papers = repository.loadPastExamPapers(OLevelPastExamPapersListActivity.this, ((Global) getApplication()).getUserID());

        searchEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the search box restores the full list by building a new adapter over
                // papers.
                if (searchEditText.getText().toString().length() <= 0) {
                    try {
                        // getJSONObject(0) throws when papers is empty. In that case no new
                        // adapter is set and the list keeps whatever it last showed.
                        papers.getJSONObject(0);
                        adapter = new PastPapersAdapter(OLevelPastExamPapersListActivity.this, papers);

                        listView.setAdapter(adapter);
                    } catch (Exception e) {
                        logger.logException(e);
                    }
                } else {
                    // The index is rebuilt on every change of the text before filtering, because
                    // filterBySearch reads searchIndex by position.
                    buildSearchIndex(papers);
                    JSONArray filteredArray = filterBySearch(papers, searchEditText.getText().toString());
                    // An empty result shows an empty list.
                    adapter = new PastPapersAdapter(OLevelPastExamPapersListActivity.this, filteredArray);
                    listView.setAdapter(adapter);
                }
            }
        });


        try {
            // Same empty-list probe as in the watcher: with no papers, no adapter is set and the
            // exception is only logged.
            papers.getJSONObject(0);
            adapter = new PastPapersAdapter(OLevelPastExamPapersListActivity.this, papers);

            listView.setAdapter(adapter);
        } catch (Exception e) {
            logger.logException(e);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // After a search only some rows show: the tapped row's item, and its position
                // in the full list, decide what opens.
                Object tapped = adapterView.getItemAtPosition(i);
                // Matching is by object reference. If no element of papers is the tapped object, i
                // keeps the row position it was given.
                for (int k = 0; k < papers.length(); k++) {
                    if (papers.opt(k) == tapped) i = k;
                }

                // The settings and the payment status are reloaded on every tap rather than kept
                // from onCreate.
                selectedPapers = repository.loadGetSystemsArray(OLevelPastExamPapersListActivity.this, ((Global) getApplication()).getUserID());
                try {
                    int freePastExamPaper = 0;
                    // getJSONObject(0) throws when the settings array is empty. The outer catch
                    // then logs it and nothing opens.
                    JSONObject json = selectedPapers.getJSONObject(0);
                    try {
                        // The stored count becomes the last free zero-based position: "3" gives 2,
                        // so rows 0, 1 and 2 are free. A non-numeric value such as "all" fails to
                        // parse and leaves 0.
                        freePastExamPaper = Integer.parseInt(json.getString("pastexampapers")) - 1;
                    } catch (Exception e) {
                        logger.logException(e);
                    }


                    JSONArray paymentStatusData = repository.loadPaymentConfirmation(OLevelPastExamPapersListActivity.this, ((Global) getApplication()).getUserID());

                    try {
                        JSONObject statusCheck = paymentStatusData.getJSONObject(0);
                        status = statusCheck.getString("status");
                    } catch (Exception e) {
                        logger.logException(e);
                    }


                    // Payment is required only when all three conditions hold: the count is not
                    // "all", the position is past the free range, and the status is not "active"
                    // (both text checks ignore case). With count "3", position 3 and any
                    // non-active status, the payment screen opens.
                    if (!json.getString("pastexampapers").equalsIgnoreCase("all") && i > freePastExamPaper && !status.equalsIgnoreCase("active")) {
                        Intent intent = new Intent(OLevelPastExamPapersListActivity.this, PaymentInformationActivity.class);
                        startActivity(intent);
                    } else {

                        try {
                            Intent intent = new Intent(OLevelPastExamPapersListActivity.this, WebViewReadActivity.class);
                            // The filename is read from the full papers array at the tapped
                            // item's position.
                            intent.putExtra("filename", papers.getJSONObject(i).getString("filename"));
                            // folderName is the fixed value "pastexampapers", and filename is
                            // passed as stored, without the subject prefix that the question-paper
                            // screen adds.
                            intent.putExtra("folderName", "pastexampapers");
                            startActivity(intent);
                        } catch (JSONException e) {
                            logger.logException(e);
                        }
                    }


                } catch (Exception e) {
                    // Reached on an empty settings array or a missing pastexampapers key. In that
                    // case no activity starts.
                    logger.logException(e);
                }
            }
        });


    }
}
