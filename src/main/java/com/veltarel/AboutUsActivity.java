/*
 * Shows the About Us screen: a toolbar reading "About Us" with an up arrow, and a WebView that
 * displays an HTML page packaged with the app. onCreate calls setContentView before any lookup and
 * sets the support action bar before getSupportActionBar() is used. The up arrow finishes the
 * activity, which returns to the screen that opened it, such as the drawer home.
 */
package com.veltarel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

public class AboutUsActivity extends AppCompatActivity {


    TextView titleView, secondaryTitle;
    WebView webView;
    private Toolbar toolbar;
    /**
     * Starts empty and is given a block of justified HTML paragraphs in onCreate. The WebView
     * content comes from the asset file loaded at the end.
     */
    private String aboutText = "";

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);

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
        // Only the main title view gets text here. The secondary view is looked up but keeps
        // whatever text the layout gives it.
        titleView.setText("About Us");
        secondaryTitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);

        //add a back button to the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.WebViewRead);
        aboutText = "<p align=\"justify\">Our team is a family of individuals with years of experience and a shared love of the Mathematics subject who" +
                " came together to share some ideas in a manner that's relevant to the Zimbabwean student, preparing them for examination and " +
                " beyond.</p>"+
                "<p align=\"justify\">MathematicA is the number one solution for all O & A Level related numerical problems. Termed 'The Examination Manual' by Mathematics scholars," +
                " the mobile app is designed in a way that answers problems in a holistic approach, gearing you up for more than the problem in front of you." +
                " The end product of our services are analytical scholars with a hands on approach to problem solving from grassroots</p>"+

                "<p align=\"justify\">MathematicA offers up-to date syllabuses, short concepts, and detailed - answered past exam papers from 2000 to 2017." +
                " All you have to do is pay a monthly subscription of $2 and unlock your potential!  Access over 120 past exam papers" +
                " . Visit our website www.studyhelp.example. Enjoy the app and invite a friend!</p>"+
                "<p></p>"+

                "<p>24 hours/day</p>"+
                "<p>+000 00 000 0001</p>"+
                "<p>+000 00 000 0002</p>"+
                "<p>+000 00 000 0003</p>"+
                "<p>+000 00 000 0004</p>";

        webView.loadUrl("file:///android_asset/statichtml/HtmlError/AboutUs.html");
    }
}
