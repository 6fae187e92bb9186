/*
 * Shows the A Level hub screen: a toolbar with a two-part custom title and an up arrow, and four
 * buttons that each open one A Level screen (short concepts, past exam papers list, past question
 * papers, syllabus). Each click starts a new activity on top of this one. The up arrow finishes
 * whichever screen it is on, so going back unwinds the stack one screen at a time.
 */
package com.veltarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ALevelHomeActivity extends AppCompatActivity {

    TextView titleView, secondaryTitle;
    Button shortConcerptsButton, pastExamPapersButton, questionPapersButton, syllabusButton;
    private Toolbar toolbar;

    @Override
    public boolean onSupportNavigateUp()
    {
        // Finishing pops this screen off the stack, and returning true tells AppCompat the up
        // press was handled.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alevel_home);

        //initialise the toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // The toolbar becomes the support action bar here, and getSupportActionBar() below needs
        // this in order to return it.
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        //remove the title from the toolbar
        getSupportActionBar().setTitle("");

        //add the titleView to the toolbar
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Text goes into the toolbar's own title views because the action bar title is blanked
        // just above.
        titleView.setText("MATHEMATICA");
        secondaryTitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        secondaryTitle.setText("ALevel");

        //add a back button to the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // These three calls together show the back arrow, and its taps reach onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        shortConcerptsButton = (Button) findViewById(R.id.buttonShortConcerpts);
        pastExamPapersButton = (Button) findViewById(R.id.buttonPastExamPapers);
        questionPapersButton = (Button) findViewById(R.id.buttonQuestionPapers);
        syllabusButton = (Button) findViewById(R.id.buttonSyllabus);

        // Each listener starts one fixed A Level screen with an explicit intent. This activity
        // stays underneath, so up or back on that screen returns here.
        shortConcerptsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ALevelHomeActivity.this, ALevelShortConcerptsActivity.class);
                startActivity(intent);
            }
        });

        pastExamPapersButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ALevelHomeActivity.this, ALevelPastExamPapersListActivity.class);
                startActivity(intent);
            }
        });

        questionPapersButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ALevelHomeActivity.this, ALevelPastQuestionPapersActivity.class);
                startActivity(intent);
            }
        });

        syllabusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ALevelHomeActivity.this, ALevelSyllabusActivity.class);
                startActivity(intent);
            }
        });

    }
}
