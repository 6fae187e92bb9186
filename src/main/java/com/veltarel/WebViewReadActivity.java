/*
 * Shows one notes page from the server in a WebView. The URL is built from intent extras and the
 * user's level in Global. JavaScript, file access, zoom, DOM storage and an 8 MiB app cache are
 * turned on. On a load error, the client retries the page once from the cache before showing a
 * bundled error page.
 */
package com.veltarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veltarel.Global.AppLogger;
import com.veltarel.Global.Global;
import com.veltarel.dialcode.ServerConfig;

public class WebViewReadActivity extends AppCompatActivity {
    private String fileName = "", pendingId = "";
    private String pendingText="";
    private String pendingTitle="";
    private String pendingValue = "";
    WebView webView;
    private String folderName = "";
    private String url = "";
    private String level = "";

    Toolbar toolbar;
    ServerConfig urlProvider = new ServerConfig();
    /**
     * Server root shared by every notes URL built in onCreate.
     */
    String baseUrl = urlProvider.getBaseUrl() + "acitamehtMaKudzi";
    AppLogger logger =new AppLogger();
    WebSettings settings;


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_read);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.WebViewReadNotes);
        Intent intent = getIntent();
        // Both extras must be present. A null folderName or filename throws at the replace calls
        // further down.
        folderName = intent.getStringExtra("folderName");
        fileName = intent.getStringExtra("filename");
        toolbarTitle.setText("");

        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.getBuiltInZoomControls();
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of app cache.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webView.getSettings().setAppCachePath(getBaseContext().getFilesDir().getPath() + "/" + getPackageName() + "/cache");
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Starting in LOAD_DEFAULT marks the first attempt. The error handler uses that mode to
        // decide whether a cache retry is still allowed.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Spaces are removed from the folder and turned into dots in the file name. For example,
        // "Past Papers", "Paper 1" and level "A Level" give baseUrl +
        // "/PastPapers/ALevel/Paper.1/index.php".
        folderName = folderName.replace(" ", "");
        fileName = fileName.replace(" ", ".");
        level = ((Global) this.getApplication()).getLevel();
        level = level.replace(" ", "");
        url = baseUrl + "/" + folderName + "/" + level + "/" + fileName + "/index.php";
        logger.logError("adminhelp", "stringURL " + url);

        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {


                logger.logError("errorWebv", webView.getSettings().getCacheMode() + " WebSettings.LOAD_DEFAULT " + WebSettings.LOAD_DEFAULT + " failingUrl " + failingUrl + " stringURL " + url  +" errorCode " + errorCode);

                // First failure of the notes page: retry once from the cache before showing an error page
                if (webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT && url.equals(failingUrl)) {
                    // The mode stays LOAD_CACHE_ELSE_NETWORK after this, so a second failure of
                    // the same URL goes to the error-page branch instead of retrying again.
                    WebViewReadActivity.this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    WebViewReadActivity.this.webView.loadUrl(url);
                    return;
                } else if (url.equals(failingUrl)) {
                    // The cache retry failed too, so the bundled notes error page replaces the
                    // notes page.
                    WebViewReadActivity.this.webView.loadUrl("file:///android_asset/statichtml/HtmlError/NotesLoadingError.html");
                } else {
                    // The failure is for a different URL while the page showing still contains the
                    // notes URL, so the no-website error page is shown.
                    if (webView.getUrl().contains(url) ){
                        WebViewReadActivity.this.webView.loadUrl("file:///android_asset/statichtml/HtmlError/NotesLoadingErrorNoWebsite.html");

                    }
                }

                // Runs after an error page has been chosen, except in the retry case, which
                // returns earlier.
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }


        });

    }


    /**
     * Only hands off to the superclass. The WebView keeps whatever state the framework leaves it
     * in.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }


}
