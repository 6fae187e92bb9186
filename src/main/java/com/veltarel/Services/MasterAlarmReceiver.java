/*
 * On each alarm broadcast, reads the user id, level, role, default phone number and payment flag
 * from the "Global" preferences into fields. It then launches one AsyncTask per data set. Each
 * task calls an ApiClient method in doInBackground. In onPostExecute it saves the whole array
 * through JsonFileStore, but only if the result is non-null and element 0 is a JSON object. The
 * tasks read the shared fields after onReceive has returned, and each stores its result
 * independently of the others.
 */
package com.veltarel.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.veltarel.Global.AppLogger;
import com.veltarel.Global.Global;
import com.veltarel.network.ApiClient;
import com.veltarel.network.JsonFileStore;
import com.veltarel.network.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class MasterAlarmReceiver extends BroadcastReceiver {
    /**
     * Stored so the tasks can still reach a Context in doInBackground and onPostExecute after
     * onReceive returns.
     */
    Context context;
    AppLogger logger = new AppLogger();
    private String userId = "";
    private String schoolId = "";
    private String userType = "";
    PreferenceHelper prefs =new PreferenceHelper();
    JsonFileStore localStore = new JsonFileStore();
    String[] pendingItems= new String[0];
    private String pendingText="";
    private String defaultUserPhoneNumber="";
    private String level="";
    private String payment="";
    private String pendingTitle="";


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Global mApplication = (Global) context.getApplicationContext();
        logger.logError("30secrecver", "onReceive yah");
        logger.logError("30secrecver", "onReceive yah mApplication"+ schoolId);
         userId = prefs.getPreference(context, "Global", "KEYuserId") ;
        level = prefs.getPreference(context, "Global", "KEYLevel") ;
        // Each space becomes ",x,". For example, "O Level" becomes "O,x,Level", the form passed to
        // the level-based API calls.
        level=level.replace(" ", ",x,");
        userType = prefs.getPreference(context, "Global", "KEYuserType") ;
        defaultUserPhoneNumber = prefs.getPreference(context, "Global", "KEYDefaultuserPhoneNumber") ;
         payment = prefs.getPreference(context, "Global", "KEYpayment") ;


        logger.logError("30secrecver", "userId " + userId +" schoolId" + schoolId + " userType" +  userType  );
        // With no stored user id, only SettingsTask runs, using whatever level value was read.
        if(userId.length() !=0 ){
            new AccountTask().execute(new ApiClient());
            new TopicsTask().execute(new ApiClient());
            new NotesTask().execute(new ApiClient());
            new ExamPapersTask().execute(new ApiClient());
            new LevelDataTask().execute(new ApiClient());
            new UserInfoTask().execute(new ApiClient());

            // The payment check runs only while the flag matches "Paid" in any letter case.
            if(payment.equalsIgnoreCase("Paid")) {
                new PaymentTask().execute(new ApiClient());
            }
           }
          new SettingsTask().execute(new ApiClient());

    }

    private class PaymentTask extends AsyncTask<ApiClient, Void, JSONArray>  {

        @Override
        protected JSONArray doInBackground(ApiClient... params) {
            ApiClient apiClient = params[0];
            // Runs on a background thread; userId is the value read in onReceive.
            return apiClient.getPaymentConfirmation(context, userId);
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            try {
                // Used as a check: an empty array, or one whose first element is not an object,
                // throws. For example, [] is logged and not saved.
                result.getJSONObject(0);
                localStore.savePaymentConfirmation(context,result,userId);
                // Clearing KEYpayment to "" means later alarms skip PaymentTask until something
                // stores "Paid" again.
                prefs.putPreference(context, "Global", "", "KEYpayment");

            } catch (Exception e) {
                // Catches every Exception, so a failing save is logged as well and the flag stays
                // unchanged.
                logger.logException(e);
            }
        }

    }
    private class UserInfoTask extends AsyncTask<ApiClient, Void, JSONArray>  {
        @Override
        protected JSONArray doInBackground(ApiClient... params) {
            ApiClient apiClient = params[0];
            // Fetches getPayments, but stores the result through the same savePaymentConfirmation
            // call PaymentTask uses, keyed by userId.
            return apiClient.getPayments(context, userId);
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            try {
                result.getJSONObject(0);
                localStore.savePaymentConfirmation(context,result,userId);

            } catch (Exception e) {
                logger.logException(e);
            }
        }

    }
    private class LevelDataTask extends AsyncTask<ApiClient, Void, JSONArray>  {
        @Override
        protected JSONArray doInBackground(ApiClient... params) {
            ApiClient apiClient = params[0];
            // Uses the comma-joined level rather than the user id for the request, but keys the
            // saved syllabus by userId.
            return apiClient.getSyllabus(context, level);
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            try {
                result.getJSONObject(0);
                localStore.saveSyllabus(context,result,userId);

            } catch (JSONException e) {
                logger.logException(e);
            }
        }

    }
    private class ExamPapersTask extends AsyncTask<ApiClient, Void, JSONArray>  {
        @Override
        protected JSONArray doInBackground(ApiClient... params) {
            ApiClient apiClient = params[0];
            // Despite the task name, this fetches short concepts for the level.
            return apiClient.getShortConcerpts(context, level);
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            try {
                result.getJSONObject(0);
                localStore.saveShortConcerpts(context,result,userId);

            } catch (JSONException e) {
                logger.logException(e);
            }
        }

    }
    private class NotesTask extends AsyncTask<ApiClient, Void, JSONArray>  {
        @Override
        protected JSONArray doInBackground(ApiClient... params) {
            ApiClient apiClient = params[0];
        // Fetches question papers for the level and saves them keyed by userId.
        return apiClient.getQuestionPapers(context, level);
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            try {
                result.getJSONObject(0);
                localStore.saveQuestionPapers(context,result,userId);

            } catch (JSONException e) {
                logger.logException(e);
            }
        }

    }
    private class TopicsTask extends AsyncTask<ApiClient, Void, JSONArray>  {
        @Override
        protected JSONArray doInBackground(ApiClient... params) {
            ApiClient apiClient = params[0];
            // Fetches past exam papers for the level.
            return apiClient.getPastExamPapers(context, level);
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            try {
                result.getJSONObject(0);
                localStore.savePastExamPapers(context,result,userId);

            } catch (JSONException e) {
                logger.logException(e);
            }
        }

    }
    private class AccountTask extends AsyncTask<ApiClient, Void, JSONArray>  {
        @Override
        protected JSONArray doInBackground(ApiClient... params) {
            ApiClient apiClient = params[0];
            // Queried and saved by the default phone number rather than by userId.
            return apiClient.getUserDetails(context, defaultUserPhoneNumber);
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            try {
                result.getJSONObject(0);
                localStore.saveLoggedUsers(context, result, defaultUserPhoneNumber);

            } catch (JSONException e) {
                logger.logException(e);
            }
        }

    }
    private class SettingsTask extends AsyncTask<ApiClient, Void, JSONArray>  {
        @Override
        protected JSONArray doInBackground(ApiClient... params) {
            ApiClient apiClient = params[0];
            // Runs on every alarm, even with no user id. The request is by level, and the saved
            // array is keyed by userId, which may be "".
            return apiClient.getSystems(context, level);
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            try {
                result.getJSONObject(0);
                localStore.saveGetSystemsArray(context, result, userId);

            } catch (JSONException e) {
                logger.logException(e);
            }
        }

    }
}
