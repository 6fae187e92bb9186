/*
 * Shows four team member cards. Each card's image comes from a drawable, and its text is built
 * from an HTML string rendered with Html.fromHtml. The flag-taking overload is used on API 24 and
 * above, and the one-argument form below that.
 */
package com.veltarel;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

public class TeamActivity extends AppCompatActivity {
    TextView toolbarTitle;
    TextView toolbarSubtitle;
    TextView ceoText;
    TextView  financeText;
    TextView  editorText;
    TextView  marketingText;
    ImageView teamOneImage;
    ImageView teamThreeImage;
    ImageView teamTwoImage;
    ImageView teamFourImage;

    /**
     * Empty until onCreate fills them; each holds the markup for one card.
     */
    String ceoHtml = "";
    String editorHtml = "";
    String financeHtml = "";
    String marketingHtml = "";

    private Toolbar toolbar;

    /**
     * The toolbar's up arrow just closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        // An empty built-in title leaves only the custom toolbar_title view visible.
        getSupportActionBar().setTitle("");
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("TEAM");
        toolbarSubtitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ceoText = (TextView) findViewById(R.id.textViewCEO);
        financeText = (TextView) findViewById(R.id.textViewFinance);
        editorText = (TextView) findViewById(R.id.textViewEditor);
        marketingText = (TextView) findViewById(R.id.textViewMarketing);
        teamOneImage= (ImageView) findViewById(R.id.imageViewteamone);
        teamThreeImage = (ImageView) findViewById(R.id.imageViewteamthree);
        teamTwoImage = (ImageView) findViewById(R.id.imageViewteamtwo);
        teamFourImage = (ImageView) findViewById(R.id.imageViewteamfour);

        // Images are set in code from fixed drawables, paired with the image views by name.
        teamOneImage.setImageResource(R.drawable.teamone);
        teamTwoImage.setImageResource(R.drawable.teamtwo);
        teamThreeImage.setImageResource(R.drawable.teamthree);
        teamFourImage.setImageResource(R.drawable.teamfour);

        // Each card follows the same pattern: the name in an h1 inside strong, then role,
        // qualification and institution as paragraphs. A trailing empty paragraph adds space below
        // the card.
        ceoHtml = "<p><strong><h1>Jordan Reed</strong></h1></p>\n" +
                "<p>Chief Executive Officer</p>"+
                "<p>Bsc Degree in Operations Research and Statistics</p>"+
                "<p>National University of Science and Technology</p>" +
                "<p></p>";

        financeHtml = "<p><strong><h1>Sam Carter</strong></h1></p>\n" +
                "<p>Finance Director</p>"+
                "<p>Bcom in Accounting</p>" +
                "<p>National University of Science and Technology</p>"+
                "<p></p>";

        // This card has one more paragraph than the others, for teaching experience.
        editorHtml = "<p><strong><h1>Robin Hale</strong></h1></p>\n" +
                "<p>Chief Editor</p>"+
                "<p>Diploma in Education</p>" +
                "<p>Hillside Teacher's College</p>"+
                "<p>17+ Years Mathematics Teaching Experience</p>" +
                "<p></p>";;

        marketingHtml = "<p><strong><h1>Casey Lane</strong></h1></p>\n" +
                "<p>Marketing Director</p>" +
                "<p>Bsc Degree in Operations Research and Statistics</p>"+
                "<p>National University of Science and Technology</p>"+
                "<p></p>";

        // VERSION_CODES.N is API 24, where the one-argument fromHtml was deprecated.
        // FROM_HTML_MODE_LEGACY gives the same paragraph handling, so both branches render alike.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ceoText.setText(Html.fromHtml("" + ceoHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            ceoText.setText(Html.fromHtml("" + ceoHtml));
        }
        // Lets any link spans in the rendered text take taps; the same call follows each of the
        // four cards.
        ceoText.setLinksClickable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            financeText.setText(Html.fromHtml("" + financeHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            financeText.setText(Html.fromHtml("" + financeHtml));
        }
        financeText.setLinksClickable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            editorText.setText(Html.fromHtml("" + editorHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            editorText.setText(Html.fromHtml("" + editorHtml));
        }
        editorText.setLinksClickable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            marketingText.setText(Html.fromHtml("" + marketingHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            marketingText.setText(Html.fromHtml("" + marketingHtml));
        }
        marketingText.setLinksClickable(true);
    }
}
