/*
 * Started service that registers a repeating wake-up alarm whose broadcast goes to
 * MasterAlarmReceiver. The receiver then runs the data fetches. Each start reads the user id and
 * role values only to log them. It then rebuilds the broadcast PendingIntent and schedules it
 * about every 30 seconds. onBind throws, so the service can only be started, not bound.
 */
package com.veltarel.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.veltarel.Global.AppLogger;
import com.veltarel.Global.Global;
import com.veltarel.network.JsonFileStore;
import com.veltarel.network.PreferenceHelper;

public class MainService extends Service {
    PreferenceHelper prefs =new PreferenceHelper();
    AppLogger logger =new AppLogger();
    Context context;
    private PendingIntent alarmIntent;
    JsonFileStore localStore = new JsonFileStore();
    private String userId="" ;
    private String pendingStatus="" ;
    public MainService() {
    }

    /**
     * The caller must assign alarmIntent first, because a null operation would fail here. The
     * first trigger is set to the current time, so it fires about immediately. Inexact repeating
     * lets the system shift and batch deliveries.
     */
    public void scheduleAlarm(int time) {
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        logger.logError("mainMathematica", "onStartCommand  AlarmManager");
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),time, alarmIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Base context used for preference reads during this start.
        context=getBaseContext();

        logger.logError("mainImasuccess", "onStartCommand ImasuccessMainService");
        userId=((Global) this.getApplication()).getUserID();

        logger.logError("mainMathematica", "onStartCommand  AlarmManager +" + ((Global) this.getApplication()).getSchoolName() );


        logger.logError("mainMathematica", "onStartCommand  AlarmManager getUserId +" + ((Global) getApplication()).getUserID() +" sherdPrefs "+ prefs.getPreference(context, "Global", "KEYuserType") );

        // No role-specific handling yet; every role gets the same alarm
        if(prefs.getPreference(context, "Global", "KEYuserType").equalsIgnoreCase("Admin") || ((Global) this.getApplication()).getSchoolName().equalsIgnoreCase("Admin")) {
        }else if(((Global) this.getApplication()).getSchoolName().equalsIgnoreCase("SuperAdmin")){



        }
        // Repeating broadcast that triggers the periodic data sync
        alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, MasterAlarmReceiver.class), 0);
        // Any exception from getting AlarmManager or scheduling the alarm stops the service
        // instead of crashing it.
        try {
            // 30*1000 = 30,000 ms, a 30-second repeat interval.
            int timeSpan = 30*1000;
            scheduleAlarm(timeSpan);
        } catch (Exception e) {
            stopSelf();
        }
        // START_STICKY asks the system to recreate the service after it is killed. A recreated
        // start reschedules the alarm, and the matching PendingIntent replaces the earlier one.
        return START_STICKY;
    }

}
