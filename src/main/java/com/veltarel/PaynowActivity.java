/*
 * Loads a server payment page in a WebView with JavaScript on and exposes PaymentJsBridge to that
 * page under the name "android". When page script calls getPaymentResponce, PaymentTask fetches
 * the user's payment confirmation from ApiClient on a background thread and handles the reply on
 * the main thread. A reply with an object at index 0 is saved through JsonFileStore and the app
 * moves to MainDrawerActivity; a null reply offers a retry dialog. The "KEYpayment" preference is
 * written with "Paid" when the bridge fires and with an empty value after a confirmed reply.
 */
package com.veltarel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.veltarel.Global.AppLogger;
import com.veltarel.Global.Global;
import com.veltarel.dialcode.ServerConfig;
import com.veltarel.network.ApiClient;
import com.veltarel.network.JsonFileStore;
import com.veltarel.network.PreferenceHelper;

import org.json.JSONArray;

public class PaynowActivity extends AppCompatActivity {
    Toolbar toolbar;
    WebView webView;
    private String fileName = "";
    private String placeholderText = "";
    private String pendingMessage = "";
    private String folderName = "";
    private WebSettings webSettings;
    private String defaultStatus = "";
    private String paymentUrl = "";

    ServerConfig serverConfig = new ServerConfig();
    String baseUrl = serverConfig.getBaseUrl() + "acitamehtMaRowan";
    private String pendingTitle = "";
    private String pendingId = "";
    AppLogger logger = new AppLogger();
    JsonFileStore dataStore = new JsonFileStore();
    PreferenceHelper preferences = new PreferenceHelper();
    /**
     * Set in onCreate from Global and read by PaymentTask's request, so the task depends on
     * onCreate having run.
     */
    private String userId = "";


    /**
     * Page script reaches its annotated method as android.getPaymentResponce(), so renaming the
     * method changes what the page has to call.
     */
    public class PaymentJsBridge {
        @JavascriptInterface
        public void getPaymentResponce() {
            logger.logError("paynow", "paid two dollars JsInterface");
            new PaymentTask().execute(new ApiClient());
            preferences.putPreference(PaynowActivity.this,"Global","Paid","KEYpayment");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private class PaymentTask extends AsyncTask<ApiClient,Void,JSONArray> {
        /**
         * Runs on the background thread via doInBackground; only the first ApiClient passed to
         * execute is used.
         */
        protected JSONArray requestPayment(ApiClient... apiClient) {
            return apiClient[0].getPaymentConfirmation(PaynowActivity.this, userId);
        }

        /**
         * Runs on the main thread from onPostExecute. Null means the request gave nothing back; a
         * non-null array must hold an object at index 0 to count as confirmed.
         */
        protected void onPaymentResponse(final JSONArray result) {
            super.onPostExecute(result);
            if (result!=null) {
                try {
                    // An empty array throws here and the catch only logs, so the user sees neither
                    // the success path nor the retry dialog.
                    result.getJSONObject(0);
                    Toast.makeText(PaynowActivity.this, "!!!Success!!!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(PaynowActivity.this, MainDrawerActivity.class);
                    PaynowActivity.this.startActivity(intent);
                    // finish only schedules closing, so the save and the preference reset below
                    // still run.
                    finish();
                    dataStore.savePaymentConfirmation(PaynowActivity.this,result,userId);
                    preferences.putPreference(PaynowActivity.this,"Global","","KEYpayment");

                } catch (Exception e) {
                    logger.logException(e);
                }
            } else
            {
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(PaynowActivity.this);
                dlgAlert.setPositiveButton("Re-Try",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A new task is built because an AsyncTask instance can execute
                                // only once.
                                new PaymentTask().execute(new ApiClient());
                            }
                        });
                dlgAlert.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                dlgAlert.setMessage("Please ensure you entered the correct details or check if you are connected to the internet.")
                        .setTitle("Error");
                AlertDialog alertDialog = dlgAlert.create();
                // A just-created dialog is not yet showing, so this check passes and the dialog is
                // shown.
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }

        }

        @Override
        protected JSONArray doInBackground(ApiClient... params) {
            return requestPayment(params);
        }

        @Override
        protected void onPostExecute(final JSONArray result) {
            onPaymentResponse(result);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paynow);

        toolbar = ( Toolbar ) findViewById( R.id.tool_bar );
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar( toolbar );
        getSupportActionBar().setTitle("Payment");

        final TextView mTitle = ( TextView ) toolbar.findViewById( R.id.toolbar_title );

        getSupportActionBar().setDisplayShowHomeEnabled( true );
        getSupportActionBar().setHomeButtonEnabled( true );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        webView = (WebView) findViewById(R.id.WebViewReadNotes);

        Intent i = getIntent();
        this.folderName = "paymentScripts";
        this.fileName = i.getStringExtra("filename");

        userId = ((Global) getApplication()).getUserID();

        mTitle.setText("");

        //------------------Url Loading
        this.webSettings = webView.getSettings();
        // JavaScript must be on for the page to call the bridge registered at the end of onCreate.
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setAllowFileAccess(true);
        this.webSettings.setBuiltInZoomControls(true);
        this.webSettings.setSupportZoom(true);
        this.webSettings.getBuiltInZoomControls();
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache, kept under the app's files directory.
        this.webView.getSettings().setAppCacheMaxSize( 8 * 1024 * 1024 ); // 8MB
        this.webView.getSettings().setAppCachePath(getBaseContext().getFilesDir().getPath() + "/" + getPackageName() + "/cache" );
        this.webView.getSettings().setAllowFileAccess( true );
        this.webView.getSettings().setAppCacheEnabled( true );
        this.webView.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );
        this.pendingId = ((Global) this.getApplication()).getLevel();
        this.pendingId = this.pendingId.replace(" ","");

        // This is the only URL the error handler treats as the payment page.
        paymentUrl = baseUrl + "/PaymentBeforePayment"+ ".php";
        this.logger.logError( "adminhelp", "stringURL " + paymentUrl );

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                logger.logError( "errorWebv",view.getSettings().getCacheMode()+ " WebSettings.LOAD_DEFAULT -1 "+"failingUrl "+failingUrl+ " stringURL "+paymentUrl + " errorCode "+errorCode);
                // The first failure of the payment page in LOAD_DEFAULT mode switches to
                // LOAD_CACHE_ELSE_NETWORK and reloads, returning before super. The mode is never
                // set back, so a second failure skips this branch and reaches the bundled error
                // page below.
                if ( view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT&&paymentUrl.equals( failingUrl )) {
                    // Retry from the cache before showing the error page
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    webView.loadUrl(paymentUrl);
                    return;
                } else if (paymentUrl.equals( failingUrl ) || view.getUrl().contains(paymentUrl)) {
                    webView.loadUrl("file:///android_asset/statichtml/HtmlError/NotesLoadingError.html");
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });


        webView.loadUrl(paymentUrl);
        // Registered right after loading starts; page script sees the bridge as window.android.
        webView.addJavascriptInterface(new PaymentJsBridge(), "android");
    }

    @Override
    public void onDestroy() {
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
