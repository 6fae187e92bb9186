/*
 * Shows a toolbar titled WELCOME with an up arrow, plus two buttons. onCreate wires Sign In to
 * start SignInActivity and Register to start RegisterActivity. onSupportNavigateUp closes the
 * screen when the arrow is tapped.
 */
package com.veltarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Welcome screen opened from the launch screen: Sign In opens SignInActivity, Register opens
 * RegisterActivity.
 */
public class WelcomeActivity extends AppCompatActivity {

    TextView titleView;
    Button signInButton, registerButton;

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to the screen that started this one; returning true reports the up
        // event as handled.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        //initialise the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // The toolbar has to be installed here before the getSupportActionBar() calls below, which
        // act on it.
        setSupportActionBar(toolbar);
        //remove the title from the toolbar
        getSupportActionBar().setTitle("");

        //add the titleView to the toolbar
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The visible title is this TextView inside the toolbar layout, which is why the bar's own
        // title is blanked just above.
        titleView.setText("WELCOME");

        //add a back button to the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Together these show the up arrow, and tapping it reaches onSupportNavigateUp above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        signInButton = (Button) findViewById(R.id.buttonSignIn);
        registerButton = (Button) findViewById(R.id.buttonRegister);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so going back from the started screen returns here.
                startActivity(new Intent(WelcomeActivity.this, SignInActivity.class));
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, RegisterActivity.class));
            }
        });
    }
}
