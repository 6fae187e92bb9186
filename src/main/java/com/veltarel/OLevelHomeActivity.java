/*
 * Shows the OLevel home screen: a toolbar with fixed title texts and an up arrow, plus four
 * buttons that each start a separate activity through an explicit Intent with no extras. All
 * wiring happens once in onCreate. The up arrow is routed to onSupportNavigateUp, which finishes
 * this activity so the user returns to the screen that started it.
 */
package com.veltarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class OLevelHomeActivity extends AppCompatActivity {

    Button shortConceptsButton, pastExamPapersButton, questionPapersButton, syllabusButton;

    private Toolbar toolbar;
    TextView secondaryTitleView;
    TextView titleView;

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing here and returning true tells the support action bar that the up press was
        // handled by closing this screen.
        finish();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olevel_home);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white)); // change the color of your title here

        setSupportActionBar(toolbar);

        // The action bar's own title is blanked so that only the two custom TextViews inside the
        // toolbar layout show text.
        getSupportActionBar().setTitle("");

        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // The toolbar's title views are looked up inside the toolbar itself, so the toolbar layout
        // must contain both ids.
        titleView.setText("MATHEMATICA");

        secondaryTitleView = (TextView) toolbar.findViewById(R.id.toolbar_secondary);

        secondaryTitleView.setText("OLevel");

        // These three calls make the home/up icon visible and clickable. Its taps arrive in
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The button lookups must come after setContentView, because findViewById searches only
        // the layout inflated there.
        shortConceptsButton = (Button) findViewById(R.id.buttonShortConcerpts);
        pastExamPapersButton = (Button) findViewById(R.id.buttonPastExamPapers);
        questionPapersButton = (Button) findViewById(R.id.buttonQuestionPapers);
        syllabusButton = (Button) findViewById(R.id.buttonSyllabus);

        // Each listener opens its screen on top of this one. This activity stays on the back
        // stack, so pressing back returns here.
        shortConceptsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(OLevelHomeActivity.this, OLevelShortConcerptsActivity.class);
                startActivity(i);
            }
        });

        pastExamPapersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(OLevelHomeActivity.this, OLevelPastExamPapersListActivity.class);
                startActivity(i);
            }
        });

        questionPapersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(OLevelHomeActivity.this, OLevelPastQuestionPapersActivity.class);
                startActivity(i);
            }
        });

        syllabusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(OLevelHomeActivity.this, OLevelSyllabusActivity.class);
                startActivity(i);
            }
        });
    }


}
