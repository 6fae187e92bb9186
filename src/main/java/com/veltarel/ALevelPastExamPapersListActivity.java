/*
 * Shows the A Level past exam papers screen, opened from the A Level hub. It loads its layout,
 * fills the toolbar's custom views with the main title and "Past Exam", and shows an up arrow.
 * Tapping the arrow finishes the activity and returns to the hub.
 */
package com.veltarel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class ALevelPastExamPapersListActivity extends AppCompatActivity {

    TextView titleView, secondaryTitle;
    private Toolbar toolbar;

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alevel_past_exam_papers_list);

        //initialise the toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        //remove the title from the toolbar
        getSupportActionBar().setTitle("");

        //add the titleView to the toolbar
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The main title goes into the toolbar's custom view because the action bar's own title is
        // blanked just above.
        titleView.setText("MATHEMATICA");
        secondaryTitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        secondaryTitle.setText("Past Exam");

        //add a back button to the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The three calls together show the back arrow, and its taps arrive in
        // onSupportNavigateUp.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
