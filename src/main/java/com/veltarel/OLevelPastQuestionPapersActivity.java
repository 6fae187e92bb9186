/*
 * Lists the question papers for one subject, taken from the "subject" Intent extra, with the same
 * search-and-tap flow as the other list screens. onCreate loads the user's question papers and
 * keeps only that subject through filterBySubject. If none remain, it starts a coming-soon screen
 * and finishes. Typing rebuilds searchIndex and then filters against it, in that order. A tap maps
 * the row back to papers and compares its position with the free question-paper count. Unlike the
 * other two list screens, this tap check reads no payment status, so only the "all" setting or a
 * free position opens the reader.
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
import com.veltarel.adapters.QuestionPapersAdapter;
import com.veltarel.network.JsonFileStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OLevelPastQuestionPapersActivity extends AppCompatActivity {

    TextView secondaryTitleView;
    TextView titleView;
    ListView listView;
    QuestionPapersAdapter adapter;
    EditText searchEditText;

    private Toolbar toolbar;

    JsonFileStore repository = new JsonFileStore();
    AppLogger logger = new AppLogger();

    /**
     * One search string per paper, aligned by position with papers. It is rebuilt before each
     * filter.
     */
    JSONArray searchIndex = new JSONArray();
    /**
     * Shared result slot: filterBySubject and filterBySearch both replace it, and each returns the
     * array it just built.
     */
    JSONArray filteredPapers = new JSONArray();
    /**
     * Holds only papers of the current subject, set once in onCreate. Tap positions are resolved
     * against this array, not against the unfiltered download.
     */
    JSONArray papers = new JSONArray();
    JSONArray selectedPapers = new JSONArray();


    /**
     * Overwritten from the Intent in onCreate. It both selects which papers stay and prefixes the
     * file path sent to the reader.
     */
    private String subject = "";

    /**
     * Builds one "title year" string per paper, in the same order as the input, so index i here
     * matches paper i. An entry that lacks either key is logged and gets an entry with no string.
     */
    private JSONArray buildSearchIndex(JSONArray jsonArray) {
        // A new array on each call keeps the index the same length as the papers passed in.
        searchIndex = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                JSONObject searchObject = new JSONObject();

                // Example: title "Paper 2" and year "2018" index as "Paper 2 2018".
                searchObject.put("search", json.getString("title") + " " + json.getString("year"));

                searchIndex.put(searchObject);

            } catch (JSONException e) {
                logger.logException(e);
                // An empty object stands in for a paper missing title or year, so later positions
                // stay aligned. It can never match a search.
                searchIndex.put(new JSONObject());
            }
        }

        logger.logError("syalbussearch", "JSONArraySearchInitial " + searchIndex);
        return searchIndex;
    }

    //keeps the entries whose indexed "title year" text contains the given search text
    private JSONArray filterBySearch(JSONArray jsonArray, String search) {
        filteredPapers = new JSONArray();
        // Walks searchIndex and reads jsonArray at the same position, so both must come from the
        // same array, built in the order the watcher uses.
        for (int i = 0; i < searchIndex.length(); i++) {
            try {
                JSONObject searchIndexed = searchIndex.getJSONObject(i);

                // String.contains is case-sensitive, and an empty string would match everything.
                // The watcher never passes an empty string, because it handles empty text
                // separately.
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


    private JSONArray filterBySubject(JSONArray jsonArray) {
        // Writes the same field that filterBySearch uses. Callers keep the returned array, so a
        // later search does not change papers.
        filteredPapers = new JSONArray();

        try {
            // This probe throws on an empty array, and the catch below turns that into an empty
            // result.
            jsonArray.getJSONObject(0);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject json = jsonArray.getJSONObject(i);

                    // The comparison ignores case, so subject "physics" keeps a paper stored as
                    // "Physics". When subject is null, equalsIgnoreCase returns false for every
                    // paper and the result is empty.
                    if (json.getString("subject").equalsIgnoreCase(subject)) {
                        filteredPapers.put(json);
                    }

                } catch (JSONException e) {
                    logger.logException(e);
                }
            }
        } catch (Exception e) {
            // an empty or missing list leaves the result empty
        }

        logger.logError("syalbussearch", "subject initial " + subject);
        logger.logError("syalbussearch", "jsonArray initial " + jsonArray);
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
        setContentView(R.layout.activity_past_question_papers);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white)); // change the color of your title here

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);

        titleView.setText("MATHEMATICA");

        secondaryTitleView = (TextView) toolbar.findViewById(R.id.toolbar_secondary);

        secondaryTitleView.setText("Past Papers");

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getStringExtra returns null when the extra is absent. filterBySubject then keeps
        // nothing, and the coming-soon branch below runs.
        subject = getIntent().getStringExtra("subject");


        listView = (ListView) findViewById(R.id.ListView);
        searchEditText = (EditText) findViewById(R.id.EditTextSearch);


        // The subject must be read before this line, because filterBySubject compares against the
        // subject field.
        papers = filterBySubject(repository.loadQuestionPapers(OLevelPastQuestionPapersActivity.this, ((Global) getApplication()).getUserID()));

        try {
            // An empty subject list opens the coming-soon screen and finishes this one. finish()
            // does not end onCreate, so the listeners below are still set up.
            papers.getJSONObject(0);

        } catch (Exception e) {
            startActivity(new Intent(OLevelPastQuestionPapersActivity.this, ComingSoonActivity.class));
            finish();
        }


        searchEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text brings back the full subject list. When papers is empty, the probe
                // throws, and the list is left unchanged.
                if (searchEditText.getText().toString().length() <= 0) {
                    try {
                        papers.getJSONObject(0);
                        adapter = new QuestionPapersAdapter(OLevelPastQuestionPapersActivity.this, papers);

                        listView.setAdapter(adapter);
                    } catch (Exception e) {
                        logger.logException(e);
                    }
                } else {
                    // The index must be rebuilt before filterBySearch, which reads it by position
                    // against papers.
                    buildSearchIndex(papers);
                    JSONArray filteredArray = filterBySearch(papers, searchEditText.getText().toString());
                    // An empty result shows an empty list.
                    adapter = new QuestionPapersAdapter(OLevelPastQuestionPapersActivity.this, filteredArray);
                    listView.setAdapter(adapter);
                }
            }
        });


        try {
            // Shows the subject-filtered list at start. An empty list is only logged here, since
            // the coming-soon branch above has already handled it.
            papers.getJSONObject(0);
            adapter = new QuestionPapersAdapter(OLevelPastQuestionPapersActivity.this, papers);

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
                // Reference comparison against papers. If nothing matches, i stays the row
                // position.
                for (int k = 0; k < papers.length(); k++) {
                    if (papers.opt(k) == tapped) i = k;
                }

                // Only the first object of this settings array is read, through the questionpaper
                // key.
                selectedPapers = repository.loadGetSystemsArray(OLevelPastQuestionPapersActivity.this, ((Global) getApplication()).getUserID());
                try {
                    int freeQuestionPaper = 0;
                    JSONObject json = selectedPapers.getJSONObject(0);
                    try {
                        // Example: "questionpaper" = "2" gives 1, so positions 0 and 1 open
                        // freely. "all" fails to parse and leaves 0, but the check below handles
                        // it.
                        freeQuestionPaper = Integer.parseInt(json.getString("questionpaper")) - 1;
                    } catch (Exception e) {
                        logger.logException(e);
                    }


                    // No payment status is read here. With a numeric count, any position beyond
                    // the free range opens the payment screen.
                    if (!json.getString("questionpaper").equalsIgnoreCase("all") && i > freeQuestionPaper) {
                        Intent intent = new Intent(OLevelPastQuestionPapersActivity.this, PaymentInformationActivity.class);
                        startActivity(intent);
                    } else {

                        try {
                            Intent intent = new Intent(OLevelPastQuestionPapersActivity.this, WebViewReadActivity.class);
                            // The reader gets a subject-relative path: subject "Physics" and
                            // filename "p1.pdf" give "Physics/p1.pdf".
                            intent.putExtra("filename", subject + "/" + papers.getJSONObject(i).getString("filename"));
                            intent.putExtra("folderName", "questionpapers");
                            startActivity(intent);
                        } catch (JSONException e) {
                            logger.logException(e);
                        }
                    }


                } catch (Exception e) {
                    // Catches an empty settings array or a missing questionpaper key. In that case
                    // nothing opens.
                    logger.logException(e);
                }
            }
        });

    }
}
