/*
 * Keeps lists of JSON objects in files in the app's private internal storage, one object per line,
 * and reads them back. Each save method has a load partner that uses the same file name, built
 * from a fixed prefix plus the appType or course_id argument, with ".uln" appended for the course
 * files. Saving writes each element's string form followed by the line separator, and loading
 * parses each line back into a JSONObject and collects them in a new JSONArray. Loads return null
 * when the file cannot be read or any line fails to parse, course saves return false on any
 * exception, and every caught exception goes to the shared AppLogger.
 */
package com.veltarel.network;

import android.content.Context;

import com.veltarel.Global.AppLogger;
import com.veltarel.dialcode.ServerConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonFileStore {
    /**
     * Read from ServerConfig once, when each instance is constructed.
     */
    String baseUrl = ServerConfig.getBaseUrl();
    /**
     * Must stay below baseUrl: field initializers run in declaration order, so moving this line up
     * would concatenate a still-null baseUrl and give a URL starting with "null".
     */
    private String profileImageUploadUrl = baseUrl+"Imasuccess/uploadProfileImageToServer.php";
    private DataOutputStream outputStream = null;
    private String lineEnd = "\r\n";
    private String twoHyphens = "--";
    private String boundary = "*****";
    private HttpURLConnection connection = null;
    private int maxBufferSize = 1024 * 1024;

    /**
     * One logger per instance, shared by every save and load method below.
     */
    AppLogger exceptionLogger = new AppLogger();
    /**
     * Reads the file written by saveLoggedUsers with the same appType; for appType "X" the file is
     * "logedUserX". A file saved from an empty array yields an empty JSONArray, not null, so an
     * empty result and a failed read stay distinguishable.
     */
    public JSONArray loadLoggedUsers(Context context, String appType)
    {
        JSONArray jArray = new JSONArray();
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                    context.openFileInput("logedUser"+appType)))) {
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                try {
                    // Each line must hold one complete object. A blank line also fails to parse,
                    // because the tokener finds no value in an empty string.
                    jArray.put((JSONObject) new JSONTokener(line).nextValue());
                } catch (JSONException e) {
                    exceptionLogger.logException(e);
                    // One bad line discards everything already read, so a partly corrupt file
                    // yields null rather than a partial list.
                    return null;
                }
            }
            bufReader.close();

        } catch (IOException e) {
            exceptionLogger.logException(e);
            // A missing file lands here as well, because openFileInput throws
            // FileNotFoundException, which is a subclass of IOException.
            jArray =  null;
        }
        return jArray;
    }


    /**
     * Replaces the whole file for this appType, since MODE_PRIVATE opens it without appending.
     * Data must not be null, because the NullPointerException from data.length() is not among the
     * caught types.
     */
    public void saveLoggedUsers(Context context, JSONArray data, String appType)
    {
        try (BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(
                            context.openFileOutput("logedUser"+appType, Context.MODE_PRIVATE)))) {

            for(int i=0;i<data.length();i++){
                // getJSONObject throws JSONException for an element that is not an object. By then
                // the file is already truncated and holds only the lines written before that
                // element.
                JSONObject jsonObject = data.getJSONObject(i);
                String lineSeparator = System.getProperty("line.separator");
                // A JSONObject's string form is compact JSON with newlines inside string values
                // escaped, so each object stays on exactly one line and the loader can split on
                // line breaks.
                writer.write(jsonObject+lineSeparator);
            }
            writer.close();

        } catch (JSONException | IOException e) {
            exceptionLogger.logException(e);
        }
    }

    /**
     * Same format as saveLoggedUsers, under the name "ShortConcerpts" + course_id + ".uln", e.g.
     * "ShortConcerpts12.uln" for course_id "12". Catching Exception also turns a null data array
     * into a false return.
     */
    public Boolean saveShortConcerpts(Context context, JSONArray data, String course_id)
    {
        Boolean success = false;
        try (BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(
                            context.openFileOutput("ShortConcerpts"+course_id+".uln", Context.MODE_PRIVATE)))) {

            // readLine in the load methods accepts \n, \r or \r\n, so whichever separator this
            // property supplies is split correctly on reading.
            String lineSeparator = System.getProperty("line.separator");
            for(int i=0;i<data.length();i++){
                writer.write(data.getJSONObject(i)+lineSeparator);
            }
            writer.close();
            // Reached only after every element is written and the writer is closed without error,
            // so true means the file holds exactly data.length() lines.
            success = true;

        }
        catch (Exception e)
        {
            exceptionLogger.logException(e);
        }
        return success;
    }

    /**
     * Reverses saveShortConcerpts for the same course_id. Two saved objects come back as a
     * two-element array, and an empty saved array comes back empty rather than null.
     */
    public JSONArray loadShortConcerpts(Context context, String course_id)
    {
        JSONArray jArray = new JSONArray();
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                    context.openFileInput("ShortConcerpts"+course_id+".uln")))) {
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                try {
                    jArray.put((JSONObject) new JSONTokener(line).nextValue());
                } catch (JSONException e) {
                    exceptionLogger.logException(e);
                    // Same all-or-nothing rule as loadLoggedUsers: one unparsable line makes the
                    // whole result null.
                    return null;
                }
            }
            bufReader.close();

        }   catch (IOException e) {
            exceptionLogger.logException(e);
            jArray =  null;
        }
        return jArray;
    }

    /**
     * Writes "PaymentConfirmation" + course_id + ".uln". A second call for the same course
     * overwrites the first rather than adding to it.
     */
    public Boolean savePaymentConfirmation(Context context, JSONArray data, String course_id)
    {
        Boolean success = false;
        try (BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(
                            context.openFileOutput("PaymentConfirmation"+course_id+".uln", Context.MODE_PRIVATE)))) {

            String lineSeparator = System.getProperty("line.separator");
            for(int i=0;i<data.length();i++){
                writer.write(data.getJSONObject(i)+lineSeparator);
            }
            writer.close();
            success = true;

        }
        catch (Exception e)
        {
            exceptionLogger.logException(e);
        }
        return success;
    }

    /**
     * Reads back what savePaymentConfirmation stored for this course_id. Returns null if that save
     * never ran or the file has a bad line.
     */
    public JSONArray loadPaymentConfirmation(Context context, String course_id)
    {
        JSONArray jArray = new JSONArray();
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                    context.openFileInput("PaymentConfirmation"+course_id+".uln")))) {
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                try {
                    jArray.put((JSONObject) new JSONTokener(line).nextValue());
                } catch (JSONException e) {
                    exceptionLogger.logException(e);
                    return null;
                }
            }
            bufReader.close();

        }   catch (IOException e) {
            exceptionLogger.logException(e);
            jArray =  null;
        }
        return jArray;
    }

    /**
     * Stores "QuestionPapers" + course_id + ".uln". A false return means the file may be empty or
     * partly written, since it is truncated on open.
     */
    public Boolean saveQuestionPapers(Context context, JSONArray data, String course_id)
    {
        Boolean success = false;
        try (BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(
                            context.openFileOutput("QuestionPapers"+course_id+".uln", Context.MODE_PRIVATE)))) {

            String lineSeparator = System.getProperty("line.separator");
            for(int i=0;i<data.length();i++){
                writer.write(data.getJSONObject(i)+lineSeparator);
            }
            writer.close();
            success = true;

        }
        catch (Exception e)
        {
            exceptionLogger.logException(e);
        }
        return success;
    }

    /**
     * Pairs with saveQuestionPapers. course_id must match exactly, because it is used verbatim in
     * the file name.
     */
    public JSONArray loadQuestionPapers(Context context, String course_id)
    {
        JSONArray jArray = new JSONArray();
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                     context.openFileInput("QuestionPapers"+course_id+".uln")))) {
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                try {
                    jArray.put((JSONObject) new JSONTokener(line).nextValue());
                } catch (JSONException e) {
                    exceptionLogger.logException(e);
                    return null;
                }
            }
            bufReader.close();

        }   catch (IOException e) {
            exceptionLogger.logException(e);
            jArray =  null;
        }
        return jArray;
    }

    /**
     * Stores "Syllabus" + course_id + ".uln" in the same one-object-per-line format.
     */
    public Boolean saveSyllabus(Context context, JSONArray data, String course_id)
    {
        Boolean success = false;
        try (BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(
                            context.openFileOutput("Syllabus"+course_id+".uln", Context.MODE_PRIVATE)))) {

            String lineSeparator = System.getProperty("line.separator");
            for(int i=0;i<data.length();i++){
                writer.write(data.getJSONObject(i)+lineSeparator);
            }
            writer.close();
            success = true;

        }
        catch (Exception e)
        {
            exceptionLogger.logException(e);
        }
        return success;
    }

    /**
     * Pairs with saveSyllabus and returns null when the file is missing or unreadable.
     */
    public JSONArray loadSyllabus(Context context, String course_id)
    {
        JSONArray jArray = new JSONArray();
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                     context.openFileInput("Syllabus"+course_id+".uln")))) {
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                try {
                    jArray.put((JSONObject) new JSONTokener(line).nextValue());
                } catch (JSONException e) {
                    exceptionLogger.logException(e);
                    return null;
                }
            }
            bufReader.close();

        }   catch (IOException e) {
            exceptionLogger.logException(e);
            jArray =  null;
        }
        return jArray;
    }

    /**
     * Stores "PastExamPapers" + course_id + ".uln". Every element must be a JSONObject, or the
     * save stops at the first other value and returns false.
     */
    public Boolean savePastExamPapers(Context context, JSONArray data, String course_id)
    {
        Boolean success = false;
        try (BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(
                            context.openFileOutput("PastExamPapers"+course_id+".uln", Context.MODE_PRIVATE)))) {

            String lineSeparator = System.getProperty("line.separator");
            for(int i=0;i<data.length();i++){
                writer.write(data.getJSONObject(i)+lineSeparator);
            }
            writer.close();
            success = true;

        }
        catch (Exception e)
        {
            exceptionLogger.logException(e);
        }
        return success;
    }

    /**
     * Pairs with savePastExamPapers, using the same file name built from course_id.
     */
    public JSONArray loadPastExamPapers(Context context, String course_id)
    {
        JSONArray jArray = new JSONArray();
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                     context.openFileInput("PastExamPapers"+course_id+".uln")))) {
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                try {
                    jArray.put((JSONObject) new JSONTokener(line).nextValue());
                } catch (JSONException e) {
                    exceptionLogger.logException(e);
                    return null;
                }
            }
            bufReader.close();

        }   catch (IOException e) {
            exceptionLogger.logException(e);
            jArray =  null;
        }
        return jArray;
    }

    /**
     * Stores "GetSystemsArray" + course_id + ".uln". The course_id argument serves only as a
     * file-name suffix here.
     */
    public Boolean saveGetSystemsArray(Context context, JSONArray data, String course_id)
    {
        Boolean success = false;
        try (BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(
                            context.openFileOutput("GetSystemsArray"+course_id+".uln", Context.MODE_PRIVATE)))) {

            String lineSeparator = System.getProperty("line.separator");
            for(int i=0;i<data.length();i++){
                writer.write(data.getJSONObject(i)+lineSeparator);
            }
            writer.close();
            success = true;

        }
        catch (Exception e)
        {
            exceptionLogger.logException(e);
        }
        return success;
    }

    /**
     * Pairs with saveGetSystemsArray and follows the same null-on-failure rule as the other loads.
     */
    public JSONArray loadGetSystemsArray(Context context, String course_id)
    {
        JSONArray jArray = new JSONArray();
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                     context.openFileInput("GetSystemsArray"+course_id+".uln")))) {
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                try {
                    jArray.put((JSONObject) new JSONTokener(line).nextValue());
                } catch (JSONException e) {
                    exceptionLogger.logException(e);
                    return null;
                }
            }
            bufReader.close();

        }   catch (IOException e) {
            exceptionLogger.logException(e);
            jArray =  null;
        }
        return jArray;
    }

}
