/*
 * Runs the signed-in home screen: a navigation drawer linking to about, team, terms and a share
 * sheet, and four content buttons gated on data cached for each user. Three JSONArray fields
 * mirror the stored syllabus, short concepts and past exam data. A button opens its screen only
 * when the arrays it needs hold an object at index 0. When the syllabus is missing, the button
 * instead shows a progress dialog and starts DataFetchTask, which fetches syllabus data for the
 * user's level, dismisses the dialog and saves a non-empty result so the next tap succeeds.
 */
package com.veltarel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.veltarel.Global.AppLogger;
import com.veltarel.Global.Global;
import com.veltarel.network.ApiClient;
import com.veltarel.network.JsonFileStore;

import org.json.JSONArray;
import org.json.JSONException;

public class MainDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    TextView titleView, secondaryTitle;
    Button shortConcerptsButton, pastExamPapersButton, questionPapersButton, syllabusButton;
    /**
     * Shared with DataFetchTask: each click that starts a fetch first shows a new dialog here, and
     * handleResult dismisses whatever this field holds at that time.
     */
    ProgressDialog progressDialog;
    JsonFileStore dataManager = new JsonFileStore();
    AppLogger errorLogger = new AppLogger();
    /**
     * These start empty so the index-0 checks fail cleanly until a load replaces them. Each is
     * later reassigned from storage, keyed by the user's ID.
     */
    JSONArray syllabusCache = new JSONArray(), shortConceptsCache = new JSONArray(), pastExamCache = new JSONArray();

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Intent intent;
        // Each drawer entry starts its own screen. An id that matches none of these branches
        // starts nothing but still closes the drawer below.
        if (id == R.id.AboutUs) {
            intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.TeamNoPic) {
            intent = new Intent(this, TeamNoPicActivity.class);
            startActivity(intent);
        } else if (id == R.id.TnC) {
            intent = new Intent(this, TnCActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            // Share builds a plain-text ACTION_SEND and wraps it in a chooser, so the user picks
            // the receiving app each time.
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "Hie Pal, check this Mathematics educational app: MathematicA, downloadable from the website" +
                    " www.studyhelp.example or Google play store  https://play.google.com/store/apps/details?id=com.veltarel .\n\nFinally, I get to enjoy Mathematics, awesome app!!!");

            intent = Intent.createChooser(intent, "Share MathematicA");
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed after every selection, and returning true marks the item as
        // handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is already closed does back fall
        // through to the default, which finishes the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set the layout depending on the screen resolution
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        int densityDpi = dm.densityDpi;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        // Dividing the pixel width by the vertical dpi gives roughly the width in inches. For
        // example, 720 px at 320 dpi gives 2.25, which is below 3 and selects the alt layout,
        // while 1440 px at 320 dpi gives 4.5 and selects the standard one.
        float sizePx = width / ydpi;

        //set the content view to different layouts if the screen is a certain size(small)
        if (sizePx < 3) {
            setContentView(R.layout.activity_main_drawer_alt);
        } else {
            setContentView(R.layout.activity_main_drawer);
        }

        //initialise the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // The code below looks up the same ids whichever layout was chosen, so each layout needs
        // all of them.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        //remove the title from the toolbar
        getSupportActionBar().setTitle("");

        //add the titleView to the toolbar
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.setText("WELCOME");
        secondaryTitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        // The subtitle shows the user name held by the application object, and this cast requires
        // that object to be a Global.
        secondaryTitle.setText(((Global) getApplication()).getUserName());

        //add a back button to the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        shortConcerptsButton = (Button) findViewById(R.id.buttonShortConcerpts);
        pastExamPapersButton = (Button) findViewById(R.id.buttonPastExamPapers);
        questionPapersButton = (Button) findViewById(R.id.buttonQuestionPapers);
        syllabusButton = (Button) findViewById(R.id.buttonSyllabus);

        // The syllabus is loaded now so the question paper and syllabus buttons can check it at
        // once, and onResume loads it again.
        syllabusCache = dataManager.loadGetSystemsArray(this, ((Global) getApplication()).getUserID());

        shortConcerptsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Short concepts are reloaded from storage on every tap rather than taken from the
                // field.
                shortConceptsCache = dataManager.loadShortConcerpts(MainDrawerActivity.this, ((Global) getApplication()).getUserID());

                boolean isDataInCache = false;
                try {
                    // Reading index 0 is the emptiness test. An empty array, or anything else that
                    // throws, leaves isDataInCache false, and the exception is logged.
                    shortConceptsCache.getJSONObject(0);
                    isDataInCache = true;
                } catch (Exception e) {
                    errorLogger.logException(e);
                }

                // When short concepts are present, the syllabus must also be cached for the screen
                // to open; without it a fetch starts and the user stays here. When short concepts
                // are absent, the Coming Soon screen opens whatever the syllabus holds.
                if (isDataInCache) {
                    try {
                        syllabusCache.getJSONObject(0);
                        Intent intent = new Intent(MainDrawerActivity.this, OLevelShortConcerptsActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        errorLogger.logException(e);
                        progressDialog = ProgressDialog.show(MainDrawerActivity.this, "Connecting!", " Please Wait...");
                        (new DataFetchTask()).execute(new ApiClient());
                    }
                } else {
                    Intent intent = new Intent(MainDrawerActivity.this, ComingSoonActivity.class);
                    startActivity(intent);
                }
            }
        });
        pastExamPapersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same two-step gate as short concepts, with the stored past exam
                // papers: no papers leads to Coming Soon, and papers without a syllabus trigger a
                // fetch.
                pastExamCache = dataManager.loadPastExamPapers(MainDrawerActivity.this, ((Global) getApplication()).getUserID());

                boolean isDataInCache = false;
                try {
                    pastExamCache.getJSONObject(0);
                    isDataInCache = true;
                } catch (Exception e) {
                    errorLogger.logException(e);
                }

                if (isDataInCache) {
                    try {
                        syllabusCache.getJSONObject(0);
                        //level based past exam papers for olevel
                        Intent intent = new Intent(MainDrawerActivity.this, OLevelPastExamPapersListActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        errorLogger.logException(e);
                        progressDialog = ProgressDialog.show(MainDrawerActivity.this, "Connecting!", "Please Wait...");
                        (new DataFetchTask()).execute(new ApiClient());
                    }
                } else {
                    Intent intent = new Intent(MainDrawerActivity.this, ComingSoonActivity.class);
                    startActivity(intent);
                }
            }
        });

        questionPapersButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Question papers and syllabus depend only on the syllabus cache, so one index-0
                // check decides between opening the screen and fetching.
                try {
                    syllabusCache.getJSONObject(0);
                    Intent intent = new Intent(MainDrawerActivity.this, SyllabusSelectQuestionPaperActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    errorLogger.logException(e);
                    progressDialog = ProgressDialog.show(MainDrawerActivity.this, "Connecting!", "Please Wait...");
                    (new DataFetchTask()).execute(new ApiClient());
                }
            }
        });

        syllabusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    syllabusCache.getJSONObject(0);
                    Intent intent = new Intent(MainDrawerActivity.this, OLevelSyllabusActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    errorLogger.logException(e);
                    progressDialog = ProgressDialog.show(MainDrawerActivity.this, "Connecting!", "Please Wait...");
                    (new DataFetchTask()).execute(new ApiClient());
                }
            }
        });

        // The floating button is hidden with GONE, so it takes no space and cannot be tapped while
        // hidden.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon, and syncState draws the
        // icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading all three caches here picks up anything stored while this screen was paused.
        syllabusCache = dataManager.loadGetSystemsArray(this, ((Global) getApplication()).getUserID());
        shortConceptsCache = dataManager.loadShortConcerpts(this, ((Global) getApplication()).getUserID());
        pastExamCache = dataManager.loadPastExamPapers(this, ((Global) getApplication()).getUserID());
    }


    /**
     * Fetches syllabus data off the main thread for the user's level and stores it. The ApiClient
     * is passed as the first argument to execute, and onPostExecute runs back on the main thread.
     */
    private class DataFetchTask extends AsyncTask<ApiClient, Void, JSONArray> {


        @Override
        protected JSONArray doInBackground(ApiClient... clients) {
            return fetchData(clients);
        }

        protected JSONArray fetchData(ApiClient... clients) {
            // Spaces in the level become ",x," before the request, so a level of "O Level" is sent
            // as "O,x,Level".
            String formatLevel = ((Global) getApplication()).getLevel().replace(" ", ",x,");
            // Only the first client passed to execute is used, and each caller here passes exactly
            // one new ApiClient.
            return clients[0].getSystems(MainDrawerActivity.this, formatLevel);
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            handleResult(result);
        }

        /**
         * The dialog is dismissed in every case; the data is saved only when the result holds at
         * least one object.
         */
        protected void handleResult(JSONArray result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // A null result saves nothing and shows no message, and the dialog has already been
            // dismissed above.
            if (result != null) {
                boolean isApiOnline = true;

                try {
                    // An empty array, or one whose first entry is not an object, throws here and
                    // is treated as the service being unreachable.
                    result.getJSONObject(0);
                } catch (JSONException e) {
                    isApiOnline = false;
                    errorLogger.logException(e);
                }

                if (isApiOnline) {
                    // The result is written to storage for this user and also kept in the field,
                    // so the next tap passes the syllabus check without reloading. The toast then
                    // asks the user to tap again, because this path does not open the requested
                    // screen.
                    dataManager.saveGetSystemsArray(MainDrawerActivity.this, result, ((Global) getApplication()).getUserID());
                    syllabusCache = result;
                    Toast.makeText(getBaseContext(), "Please Try Again.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
