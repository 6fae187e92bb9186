package com.veltarel;

import android.webkit.WebViewClient;

/**
 * The WebViewClient that the reader and payment screens extend to handle page load errors.
 */
public class WebViewErrorClient extends WebViewClient {
}
