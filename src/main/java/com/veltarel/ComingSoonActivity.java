/*
 * Shows a screen titled "Coming Soon", which the drawer home opens when the short concepts or past
 * exam data for a section is empty. It only sets up the toolbar's custom title and an up arrow,
 * and tapping the arrow finishes it and returns to the previous screen.
 */
package com.veltarel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.veltarel.Global.AppLogger;
import com.veltarel.network.JsonFileStore;

public class ComingSoonActivity extends AppCompatActivity {

    TextView titleView, secondaryTitle;
    JsonFileStore dataManager = new JsonFileStore();
    AppLogger errorLogger = new AppLogger();

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);

        //initialise the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // setSupportActionBar must run before getSupportActionBar(), because the title and
        // back-arrow calls below go through it.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        //remove the title from the toolbar
        getSupportActionBar().setTitle("");

        //add the titleView to the toolbar
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The built-in title was blanked just above, so only this toolbar view shows the heading.
        titleView.setText("Coming Soon");
        secondaryTitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        //add a back button to the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
