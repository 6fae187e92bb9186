/*
 * Terms screen: sets up the toolbar with a custom title TextView and an up arrow, then loads a
 * page bundled in the app's assets into a WebView.
 */
package com.veltarel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltarel.Global.AppLogger;
import com.veltarel.dialcode.ServerConfig;

public class TnCActivity extends AppCompatActivity {
    private  String contentHtml ="";
    private  String tncUrl ="";
    WebView webView;
    TextView toolbarTitle, toolbarSecondary;
    private Toolbar toolbar;
    ServerConfig urlProvider =new ServerConfig();
    /**
     * Field initialisers run before onCreate, so the ServerConfig base URL is read when the
     * activity object is constructed.
     */
    String baseUrl=urlProvider.getBaseUrl()+"acitamehtMaKudzi";
    AppLogger logger =new AppLogger();
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tool_bar, toolbar_title, toolbar_secondary and WebViewRead. A
        // missing id gives null, and the following calls throw.
        setContentView(R.layout.activity_about_us);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        // Blanks the built-in title so only the custom toolbar_title text shows.
        getSupportActionBar().setTitle("");
        toolbarTitle= (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Terms and Conditions");
        toolbarSecondary= (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        // Together these show the up arrow, whose press reaches onSupportNavigateUp.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        webView = (WebView) findViewById(R.id.WebViewRead);
         contentHtml = "<p align=\"justify\">Our team is a family of individuals with years of experience and a shared love of the Mathematics subject who came together to share some ideas in a manner that's relevant to the Zimbabwean student, preparing them for examination and  beyond.</p><p align=\"justify\">MathematicA is the number one solution for all O & A Level related numerical problems. Termed 'The Examination Manual' by Mathematics scholars, the mobile app is designed in a way that answers problems in a holistic approach, gearing you up for more than the problem in front of you. The end product of our services are analytical scholars with a hands on approach to problem solving from grassroots</p><p align=\"justify\">MathematicA offers up-to date syllabuses, short concepts, and detailed - answered past exam papers from 2000 to 2017. All you have to do is pay a monthly subscription of $2 and unlock your potential!  Access over 120 past exam papers . Visit our website www.studyapp.example. Enjoy the app and invite a friend!</p><p></p>";
        // Built from the server base URL, but the WebView below loads the asset page instead.
        tncUrl = baseUrl + "/TnC/index.php";
        // The terms are shown from the bundled asset page
       webView.loadUrl("file:///android_asset/statichtml/HtmlError/TnC.html");

    }
}
