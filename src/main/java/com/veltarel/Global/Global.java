/*
 * Keeps the signed-in user's profile as String fields on the process-wide Application object. Each
 * setter updates its field and also writes the value through PreferenceHelper into the "Global"
 * preference group under a fixed key, so components without this instance can still read it.
 * MasterAlarmReceiver does this for keys such as KEYuserId and KEYLevel. Getters return only the
 * in-memory field, which starts as "". Nothing here reads the preferences back, so after a new
 * process a getter returns "" until its setter runs again.
 */
package com.veltarel.Global;

import android.app.Application;
import android.content.Context;

import com.veltarel.network.JsonFileStore;
import com.veltarel.network.PreferenceHelper;

public class Global extends Application {
    JsonFileStore localStore = new JsonFileStore();

    AppLogger logger=new AppLogger();

    String prefs2="";

    String userId="";
    String userName="";
    String userSurname="";
    String  userPhoneNumber ="";
    String  userPhoneNumberNoCode ="";
    String  defaultUserPhoneNumber ="";
    String country ="";
    String gender ="";
    String level ="";
    String email ="";
    String address ="";
    String dateOfBirth ="";
    String nationalId ="";
    String postcode ="";
    String region ="";
    String language ="";
    String schoolName ="";
    String profileImage ="";
    String avatarUrl ="";
    String userRole ="";
    String userToken ="";
    String userNotes ="";
    String userCode ="";
    String userAccount ="";
    String userStatus ="";

    PreferenceHelper prefs =new PreferenceHelper();
    /**
     * Setters pass this to PreferenceHelper, so they rely on the Application already having its
     * base context attached by the framework.
     */
    public Context getContext() {
        return getApplicationContext();
    }


    public void setUserId(String uId) {
        userId = uId;
        String KEYuserId="KEYuserId";
        // The argument order is context, group, value, key: the value comes before the key name.
        // The receiver skips all per-user syncing while this stored id is empty.
        prefs.putPreference(getContext(),"Global", uId, KEYuserId);
    }
    /**
     * Reads only the field, not preferences, so MainService sees "" here until setUserId has run
     * in the current process.
     */
    public String getUserID() {
        return userId;
    }

    public void setUserName(String uName) {
        userName = uName;
        String KEYuserName="KEYuserName";
        prefs.putPreference(getContext(),"Global", uName, KEYuserName);
    }
    public String getUserName() {
        return userName;
    }

    public void setUserSurname(String uSurname) {
        userSurname = uSurname;
        String KEYuserSurname="KEYuserSurname";
        prefs.putPreference(getContext(),"Global", uSurname, KEYuserSurname);
    }

    public String getLevel() {
        return level;
    }

    public void setUserPhoneNumber(String uPhoneNumber) {
        userPhoneNumber = uPhoneNumber;
        String KEYuserPhoneNumber="KEYuserPhoneNumber";
        prefs.putPreference(getContext(),"Global", uPhoneNumber, KEYuserPhoneNumber);
    }

    public String getSchoolName() {
        return schoolName;
    }
    public void setUserPhoneNumberNoCode(String uPhoneNumberNoCode) {
        userPhoneNumberNoCode = uPhoneNumberNoCode;
        String KEYuserPhoneNumberNoCode="KEYuserPhoneNumberNoCode";
        prefs.putPreference(getContext(),"Global", uPhoneNumberNoCode, KEYuserPhoneNumberNoCode);
    }

    public void setDefaultUserPhoneNumber(String uDefaultPhoneNumber) {
        defaultUserPhoneNumber = uDefaultPhoneNumber;
        // This key spelling must stay identical to the one MasterAlarmReceiver reads to get the
        // phone number for the account fetch.
        String KEYDefaultuserPhoneNumber="KEYDefaultuserPhoneNumber";
        prefs.putPreference(getContext(),"Global", uDefaultPhoneNumber, KEYDefaultuserPhoneNumber);
    }

    public void setCountry(String ucountry) {
        country = ucountry;
        String KEYcountry="KEYcountry";
        prefs.putPreference(getContext(),"Global", ucountry, KEYcountry);
    }

    public void setGender(String ugender) {
        gender = ugender;
        String KEYGender="KEYGender";
        prefs.putPreference(getContext(),"Global", ugender, KEYGender);
    }

    public void setLevel(String ulevel) {
        level = ulevel;
        // The receiver reads this stored level and turns each space into ",x,".
        // WebViewReadActivity uses getLevel instead and strips the spaces.
        String KEYLevel="KEYLevel";
        prefs.putPreference(getContext(),"Global", ulevel, KEYLevel);
    }
    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
        String KEYUserStatus="KEYUserStatus";
        prefs.putPreference(getContext(),"Global", userStatus, KEYUserStatus);
    }

}
