package com.veltarel.Global;

import android.util.Log;

/**
 * Both flags default to false, so every call here is a no-op until they are switched on.
 */
public class AppLogger {
    Boolean errorEnabled = false;
    Boolean stackTraceEnabled = false;

    public void logException(Exception e) {
        if (stackTraceEnabled)
            e.printStackTrace();
    }

    public void logError(String tag, String msg) {
        if (errorEnabled)
            Log.e(tag, msg);
    }

    // Debug output is gated by the same flag as error output
    public void logDebug(String tag, String msg) {
        if (errorEnabled)
            Log.d(tag, msg);
    }
}
