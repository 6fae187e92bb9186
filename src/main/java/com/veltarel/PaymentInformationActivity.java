/*
 * Shows a fixed locked-account notice rendered from HTML and a button that opens PaynowActivity;
 * the up arrow finishes this screen.
 */
package com.veltarel;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PaymentInformationActivity extends AppCompatActivity {
    Toolbar toolbar;
    Button payButton;
    TextView lockedMessageView;

    private String lockedHtml = "";

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_information);

        toolbar = ( Toolbar ) findViewById( R.id.tool_bar );
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar( toolbar );
        getSupportActionBar().setTitle("");

        final TextView mTitle = ( TextView ) toolbar.findViewById( R.id.toolbar_title );
        mTitle.setText( "Payments" );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
        getSupportActionBar().setHomeButtonEnabled( true );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        payButton = (Button) findViewById(R.id.buttonPayment);
        lockedMessageView = (TextView) findViewById(R.id.textViewPayment);
        // The HTML is constant, so the same notice appears on every launch.
        lockedHtml = "<p><strong><h1>****LOCKED**** </strong></h1></p>" +
                "\n<p>This account has been locked from accessing this feature.</p>" +
                "<p>Please click the button below to get activated.</p><p></p><p></p>";

        CharSequence charSequence;
        // The flags form of Html.fromHtml exists from API 24 (N); older releases use the
        // one-argument form, and both give the styled text set on the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            charSequence = Html.fromHtml(""+lockedHtml, Html.FROM_HTML_MODE_LEGACY);
            lockedMessageView.setText(charSequence);
        } else {
            charSequence = Html.fromHtml(""+lockedHtml);
            lockedMessageView.setText(charSequence);
        }

        // This only affects link spans, and the HTML shown here contains no anchors.
        lockedMessageView.setLinksClickable(true);

        // Each tap starts a new PaynowActivity while this screen stays on the back stack.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentInformationActivity.this, PaynowActivity.class);
                PaymentInformationActivity.this.startActivity(intent);
            }
        });


    }
}
