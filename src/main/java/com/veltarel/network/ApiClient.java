/*
 * Calls a set of server scripts and returns their replies as JSON arrays. Each public method
 * builds a URL from baseUrl, a script path and URL-encoded query parameters, then opens an
 * HttpURLConnection with method POST. It reads the whole body as UTF-8 through readString and
 * parses it as a JSONArray. I/O errors, error statuses, malformed URLs and non-array bodies are
 * logged and give null rather than an exception. register and getUserDetails also pass an array
 * whose first element is an object to the cache, and every call blocks, so callers run them off
 * the Android main thread.
 */
package com.veltarel.network;

import android.content.Context;

import com.veltarel.Global.AppLogger;
import com.veltarel.Global.Global;
import com.veltarel.dialcode.ServerConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class ApiClient {

    AppLogger log = new AppLogger();

    Global global;
    /**
     * register and getUserDetails hand a successful user array to this store; no other method
     * touches it.
     */
    JsonFileStore cache = new JsonFileStore();
    PreferenceHelper session = new PreferenceHelper();

    ServerConfig config = new ServerConfig();
    /**
     * Built once per instance during field initialization, before the constructor body runs. The
     * fixed suffix is joined to getBaseUrl() with no separator, so any slash must come from the
     * configured base URL.
     */
    String baseUrl = config.getBaseUrl()+"acitamehtMaKudzi";


    public ApiClient() {
        global = new Global();
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1. Only bytesRead
     * bytes of each chunk are written, so a 2500-byte body is copied as 1024, 1024 and 452 bytes
     * with no stale buffer data; closing is left to readString.
     */
    private ByteArrayOutputStream readStream(InputStream response) throws IOException {
        ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;

        //Read response
        while((bytesRead = response.read(buffer)) != -1)
        {
            responseStream.write(buffer, 0, bytesRead);
        }

        return responseStream;
    }

    /**
     * The finally block closes the stream even when reading fails. The collected bytes are then
     * decoded with the named charset, and an unknown name throws UnsupportedEncodingException,
     * which is an IOException.
     */
    public String readString(InputStream response, String encoding) throws IOException {
        ByteArrayOutputStream responseStream;
        try {
            responseStream = readStream(response);
        } finally {
            response.close();
        }

        return responseStream.toString(encoding);
    }

    /**
     * Form encoding keeps each value inside its own parameter: "John Smith" becomes "John+Smith"
     * and "&" becomes "%26". String.valueOf turns a null value into the text "null", and UTF-8 is
     * a required charset on Java platforms, so the wrapped exception does not arise in practice.
     */
    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /* Get past exam papers */
    public JSONArray getPastExamPapers(Context context, String lvl) {

        HttpURLConnection conn;


        // The level travels in the query string although the method is POST; no request body is
        // written.
        String url = baseUrl+"/GetPastExamPapersArray.php?lvl="+ encodeParam(lvl) ;
        log.logDebug("url", url);
        // Stays null unless the body parses, so every network or parse failure reaches the caller
        // as null.
        JSONArray json = null;

        try {
            URL get = new URL(url);
            conn = (HttpURLConnection) get.openConnection();
            conn.setRequestMethod("POST");

            // getResponseCode connects and waits for the status. For a status of 400 or above,
            // getInputStream then throws an IOException, which the outer catch logs before null is
            // returned.
            System.out.println("Response Code: " + conn.getResponseCode());

            {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                String result = readString(in, "UTF-8");
                System.out.println(result);

                try {
                    log.logError("Entity Response : ", result);
                    // A body that is not a JSON array, such as an object or an HTML error page,
                    // throws here and the method returns null.
                    json = new JSONArray(result);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                try {
                    // Probes the first element for an object, but both outcomes return the same
                    // parsed array. An empty "[]" therefore comes back as an empty array, not
                    // null, so callers check its length.
                    json.getJSONObject(0);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }


            }

        } catch (ProtocolException e) {
            log.logException(e);
        } catch (MalformedURLException e) {
            log.logException(e);
        } catch (IOException e) {
            log.logException(e);
        }


        return json;


    }

    /* Registration */
    public JSONArray register(Context context, String fn, String sn, String mb, String c, String g , String l) {

        HttpURLConnection conn;


        // Each of the six arguments is encoded on its own and sent as fn, sn, mb, c, g and l; a
        // null argument arrives as the text "null".
        String url = baseUrl+"/Registration.php?fn="+ encodeParam(fn) +"&sn="+ encodeParam(sn) +"&mb="+ encodeParam(mb) +"&c="+ encodeParam(c) +"&g="+ encodeParam(g) +"&l=" + encodeParam(l);
        log.logDebug("url", url);
        JSONArray json = null;

        try {
            URL get = new URL(url);
            conn = (HttpURLConnection) get.openConnection();
            // No status code is read first here; getInputStream connects by itself and still
            // throws for error statuses.
            conn.setRequestMethod("POST");

            {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                String result = readString(in, "UTF-8");
                System.out.println(result);

                try {
                    log.logError("Entity Response : ", result);
                    json = new JSONArray(result);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                try {
                    // An empty array or a non-object first element returns early from here, which
                    // skips the cache save below.
                    json.getJSONObject(0);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                // Reached only when the first element is an object. The array goes to the cache
                // together with the mb argument, and the same array is returned.
                cache.saveLoggedUsers(context, json, mb);


            }

        } catch (ProtocolException e) {
            log.logException(e);
        } catch (MalformedURLException e) {
            log.logException(e);
        } catch (IOException e) {
            log.logException(e);
        }


        return json;


    }

    /*Get user's payment confirmation */
    public JSONArray getPaymentConfirmation(Context context, String userId) {

        HttpURLConnection conn;


        // userId is sent as the ui parameter; the result is null on failure, possibly empty
        // otherwise, and nothing is cached.
        String url = baseUrl+"/PaymentConfirmation.php?ui="+ encodeParam(userId) ;
        log.logDebug("url", url);
        JSONArray json = null;

        try {
            URL get = new URL(url);
            conn = (HttpURLConnection) get.openConnection();
            conn.setRequestMethod("POST");

            System.out.println("Response Code: " + conn.getResponseCode());

            {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                String result = readString(in, "UTF-8");
                System.out.println(result);

                try {
                    log.logError("Entity Response : ", result);
                    json = new JSONArray(result);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                try {
                    // This check only logs, since both the success and the failure path return the
                    // parsed array.
                    json.getJSONObject(0);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }


            }

        } catch (ProtocolException e) {
            log.logException(e);
        } catch (MalformedURLException e) {
            log.logException(e);
        } catch (IOException e) {
            log.logException(e);
        }


        return json;


    }



    /*Get user's payments */
    public JSONArray getPayments(Context context, String userId) {

        HttpURLConnection conn;


        // Same request shape as getPaymentConfirmation with a different script, again passing the
        // user id as ui.
        String url = baseUrl+"/GetPaymentArray.php?ui="+ encodeParam(userId) ;
        log.logDebug("url", url);
        JSONArray json = null;

        try {
            URL get = new URL(url);
            conn = (HttpURLConnection) get.openConnection();
            conn.setRequestMethod("POST");

            System.out.println("Response Code: " + conn.getResponseCode());

            {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                String result = readString(in, "UTF-8");
                System.out.println(result);

                try {
                    log.logError("Entity Response : ", result);
                    json = new JSONArray(result);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                try {
                    // For a user with no payments, "[]" parses, this throws and logs, and the
                    // empty array is returned, not null.
                    json.getJSONObject(0);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }


            }

        } catch (ProtocolException e) {
            log.logException(e);
        } catch (MalformedURLException e) {
            log.logException(e);
        } catch (IOException e) {
            log.logException(e);
        }


        return json;


    }

    /* Get question papers */
    public JSONArray getQuestionPapers(Context context, String lvl) {

        HttpURLConnection conn;


        // lvl is encoded, so a level such as "O Level" is sent as "O+Level".
        String url = baseUrl+"/GetQuestionPapersArray.php?lvl="+ encodeParam(lvl) ;
        log.logDebug("url", url);
        JSONArray json = null;

        try {
            URL get = new URL(url);
            conn = (HttpURLConnection) get.openConnection();
            conn.setRequestMethod("POST");

            System.out.println("Response Code: " + conn.getResponseCode());

            {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                String result = readString(in, "UTF-8");
                System.out.println(result);

                try {
                    log.logError("Entity Response : ", result);
                    json = new JSONArray(result);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                try {
                    json.getJSONObject(0);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }


            }

        } catch (ProtocolException e) {
            log.logException(e);
        } catch (MalformedURLException e) {
            log.logException(e);
        } catch (IOException e) {
            log.logException(e);
        }


        // null here means the request or the array parse failed, while an empty array means the
        // server answered with no rows.
        return json;


    }

    /* Get short concerpts */
    public JSONArray getShortConcerpts(Context context, String lvl) {

        HttpURLConnection conn;


        // Same pattern as getPastExamPapers, differing only in the script path.
        String url = baseUrl+"/GetShortConcerptsArray.php?lvl="+ encodeParam(lvl) ;
        log.logDebug("url", url);
        JSONArray json = null;

        try {
            URL get = new URL(url);
            conn = (HttpURLConnection) get.openConnection();
            conn.setRequestMethod("POST");

            System.out.println("Response Code: " + conn.getResponseCode());

            {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                String result = readString(in, "UTF-8");
                System.out.println(result);

                try {
                    log.logError("Entity Response : ", result);
                    json = new JSONArray(result);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                try {
                    json.getJSONObject(0);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }


            }

        } catch (ProtocolException e) {
            log.logException(e);
        } catch (MalformedURLException e) {
            log.logException(e);
        } catch (IOException e) {
            log.logException(e);
        }


        // Returns null on any caught failure, otherwise the parsed array even when its first
        // element is not an object.
        return json;


    }
    /* Get Systems */
    public JSONArray getSystems(Context context, String lvl) {

        HttpURLConnection conn;


        // The level is sent as lvl, like the other list requests.
        String url = baseUrl+"/GetSystemsArray.php?lvl="+ encodeParam(lvl) ;
        log.logDebug("url", url);
        JSONArray json = null;

        try {
            URL get = new URL(url);
            conn = (HttpURLConnection) get.openConnection();
            conn.setRequestMethod("POST");

            // An error status makes the following getInputStream throw, so no body is parsed.
            System.out.println("Response Code: " + conn.getResponseCode());

            {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                String result = readString(in, "UTF-8");
                System.out.println(result);

                try {
                    log.logError("Entity Response : ", result);
                    json = new JSONArray(result);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                try {
                    json.getJSONObject(0);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }


            }

        } catch (ProtocolException e) {
            log.logException(e);
        } catch (MalformedURLException e) {
            log.logException(e);
        } catch (IOException e) {
            log.logException(e);
        }


        return json;


    }

    /* Get syllabus */
    public JSONArray getSyllabus(Context context, String lvl) {

        HttpURLConnection conn;


        // The request and parse steps match getPastExamPapers; only the script path differs.
        String url = baseUrl+"/GetSyllabusArray.php?lvl="+ encodeParam(lvl) ;
        log.logDebug("url", url);
        JSONArray json = null;

        try {
            URL get = new URL(url);
            conn = (HttpURLConnection) get.openConnection();
            conn.setRequestMethod("POST");

            System.out.println("Response Code: " + conn.getResponseCode());

            {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                String result = readString(in, "UTF-8");
                // The raw body is printed before parsing, so it appears even when it is not valid
                // JSON.
                System.out.println(result);

                try {
                    log.logError("Entity Response : ", result);
                    json = new JSONArray(result);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                try {
                    json.getJSONObject(0);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }


            }

        } catch (ProtocolException e) {
            log.logException(e);
        } catch (MalformedURLException e) {
            log.logException(e);
        } catch (IOException e) {
            log.logException(e);
        }


        return json;


    }

    /* Get user details at login */
    public JSONArray getUserDetails(Context context, String phoneNumber) {
        HttpURLConnection conn;


        // The phone number is sent as the fn query parameter.
        String url = baseUrl+"/GetUserDetailsLogin.php?fn="+ encodeParam(phoneNumber) ;
        log.logDebug("url", url);
        JSONArray json = null;

        try {
            URL get = new URL(url);
            conn = (HttpURLConnection) get.openConnection();
            conn.setRequestMethod("POST");

            System.out.println("Response Code: " + conn.getResponseCode());

            {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                String result = readString(in, "UTF-8");
                System.out.println(result);

                try {
                    log.logError("Entity Response : ", result);
                    json = new JSONArray(result);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                try {
                    json.getJSONObject(0);
                } catch (JSONException e) {
                    log.logException(e);
                    return json;
                }

                // Runs only after both checks pass, so the cache gets a non-empty array whose
                // first element is an object, along with the phone number.
                cache.saveLoggedUsers(context, json, phoneNumber);


            }

        } catch (ProtocolException e) {
            log.logException(e);
        } catch (MalformedURLException e) {
            log.logException(e);
        } catch (IOException e) {
            log.logException(e);
        }


        return json;

    }
}
