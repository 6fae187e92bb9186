/*
 * Shows the A Level short concepts screen, opened from the A Level hub. Its toolbar title reads
 * "Short Concepts" with the subtitle "ALevel", and an up arrow finishes the activity and returns
 * to the hub.
 */
package com.veltarel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class ALevelShortConcerptsActivity extends AppCompatActivity {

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
        // This layout has to supply the tool_bar view looked up next, or the casts and calls below
        // have no toolbar to work on.
        setContentView(R.layout.activity_alevel_short_concerpts);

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
        // The title views are searched for inside the toolbar only, not the whole layout, so the
        // layout must nest toolbar_title and toolbar_secondary in it.
        titleView.setText("Short Concepts");
        secondaryTitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        secondaryTitle.setText("ALevel");

        //add a back button to the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
