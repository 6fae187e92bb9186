/*
 * Shows the splash screen. It picks a full or compact layout from the screen's pixel size, titles
 * the toolbar, and animates two logos and a continue button with the same scale animation at
 * different timings. Tapping continue opens the welcome screen on top of this one. The layout is
 * chosen only after measuring, so every view lookup must come after the final setContentView.
 */
package com.veltarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    Button continueButton;
    TextView titleView, secondaryTitle;
    ImageView logoImage, logoImageTwo;
    Animation introAnimation, logoAnimation, buttonAnimation;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        //set the layout depending on the screen resolution
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        //set the content view to different layouts if the screen is a certain size(small)
        if (width < 480 || height < 800) {
            // A screen under 480 px wide or under 800 px tall gets the compact layout. For
            // example, 480 x 800 passes both tests and keeps the standard layout, while 320 x 480
            // fails both and switches.
            setContentView(R.layout.activity_main_alt);
        } else {
            setContentView(R.layout.activity_main);
        }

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
        titleView.setText("MATHEMATICA");
        secondaryTitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        continueButton = (Button) findViewById(R.id.buttonContinue);
        logoImage = (ImageView) findViewById(R.id.imageViewLogo);
        logoImageTwo = (ImageView) findViewById(R.id.imageViewLogo2);

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
                startActivity(intent);
            }
        });


        //intro animation for the logo
        introAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        // A zero duration with fill-after jumps the first logo straight to the animation's end
        // state and holds it there.
        introAnimation.setDuration(0);
        introAnimation.setFillAfter(true);
        logoImage.startAnimation(introAnimation);

        logoAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        // The second logo plays the same scale over 2000 ms and stays at its final frame.
        logoAnimation.setDuration(2000);
        logoAnimation.setFillAfter(true);
        logoImageTwo.startAnimation(logoAnimation);

        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        buttonAnimation.setDuration(600);
        // The button waits 3000 ms, until after the second logo has finished, then scales in over
        // 600 ms, ending 3.6 s after start.
        buttonAnimation.setStartOffset(3000);
        buttonAnimation.setFillAfter(true);
        continueButton.startAnimation(buttonAnimation);
    }
}
