/*
 * Runs a 500 ms repeating tick on a Handler. Each tick shows connection time and adds received
 * bytes to a daily megabyte total kept in AppPreferences. The loop stops, and the web view is
 * asked to disconnect, when the total reaches dataLimitMb or the network drops; it also stops when
 * the VPN reports disconnected. State lives in static fields: byte baselines per network type, the
 * running total, and the handler, whose null value marks the loop as stopped. AppPreferences must
 * be initialised before startTimer, which sets appContext before getNetworkType reads it.
 */
package app.vpn;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.fenvevel.ConnectionActivity;
import org.fenvevel.android.client.PEPE_MainActivity;

public class UsageMonitor {
    public static Handler timerHandler;
    public static String elapsedTime = "";
    /**
     * Running megabyte total for the current day, loaded from preferences when a new handler
     * starts.
     */
    public static double dataUsageMb;
    public static double dataLimitMb = 100.0; // 100 MB limit
    /**
     * Counter readings from the previous tick; a -1 reading from TrafficStats, which marks an
     * unsupported counter, skips usage counting in the tick.
     */
    public static long rxBytesStart;
    public static long txBytesStart;
    /**
     * ConnectivityManager type the baselines were taken from; 0 until first set.
     */
    public static int networkType;
    public static Context appContext;


    /**
     * Takes byte baselines of the stored network type, then schedules a tick every 500 ms only when
     * no handler exists; a repeated call just re-shows the timer view.
     */
    public static void startTimer(Context context) {
        appContext = context;

        // Baselines use the type recorded before this call; updateTrafficCounters then takes them
        // again if the live type differs.
        rxBytesStart = (networkType == ConnectivityManager.TYPE_WIFI) ? TrafficStats.getTotalRxBytes() : TrafficStats.getMobileRxBytes();
        txBytesStart = (networkType == ConnectivityManager.TYPE_WIFI) ? TrafficStats.getTotalTxBytes() : TrafficStats.getMobileTxBytes();
        updateTrafficCounters(getNetworkType());

        // Captured per call, but a repeated call while the handler exists keeps the first loop and
        // its start time.
        final long startTime = System.currentTimeMillis();
        if (ConnectionActivity.timerView != null) {
            ConnectionActivity.timerView.setVisibility(View.VISIBLE);
        }

        if (timerHandler == null) {
            timerHandler = new Handler();

            dataUsageMb = Double.parseDouble(AppPreferences.getDataUsage());
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: 3,723,000 ms gives 1 h, 62 - 60 = 2 min and 3723 - 3720 = 3 s,
                    // shown as "01:02:03 ".
                    long millis = System.currentTimeMillis() - startTime;
                    elapsedTime = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))+" ";
                    if (ConnectionActivity.timerView != null) {
                        ConnectionActivity.timerView.setText(elapsedTime);
                    }
                    updateTrafficCounters(getNetworkType());

                    ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
                    ActivityManager.getMyMemoryState(myProcess);
                    boolean isInBackground = myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

                    Log.e("Functionalities", "background: "+isInBackground);

                    // With ConnectionState.active, PEPE_MainActivity.created,
                    // ConnectionActivity.isActive and keepAlive all false, the web view
                    // disconnects and the loop ends; the rest of this tick still runs but nothing
                    // is rescheduled.
                    if(!ConnectionState.active && !PEPE_MainActivity.created && !ConnectionActivity.isActive && !keepAlive){
                        if (PEPE_MainActivity.webView != null) {
                            PEPE_MainActivity.webView.loadUrl("javascript:customDisconnect()");
                        }
                        stopTimer();

                    }

                    if (rxBytesStart != -1 && txBytesStart != -1) {
                        String currentDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();
                        // The first tick on a new calendar day resets both the stored total and
                        // the in-memory total to zero.
                        if (!AppPreferences.getDate().equals(currentDate)) {
                            AppPreferences.prefsEditor.putString("date", currentDate);
                            AppPreferences.prefsEditor.commit();
                            AppPreferences.prefsEditor.putString("data_usage", "0.0");
                            AppPreferences.prefsEditor.commit();
                            dataUsageMb = 0;
                        }

                        // Only received bytes count toward the total; for example, 2,097,152 new
                        // bytes add 2.0 MB.
                        double rxBytes = (networkType == ConnectivityManager.TYPE_WIFI) ? TrafficStats.getTotalRxBytes() - rxBytesStart : TrafficStats.getMobileRxBytes() - rxBytesStart;

                        // Convert bytes to MB
                        double rxMbs = rxBytes / (1024 * 1024);

                        // Taking a new baseline every tick makes each tick add only the bytes
                        // since the previous one.
                        rxBytesStart = (networkType == ConnectivityManager.TYPE_WIFI) ? TrafficStats.getTotalRxBytes() : TrafficStats.getMobileRxBytes();
                        txBytesStart = (networkType == ConnectivityManager.TYPE_WIFI) ? TrafficStats.getTotalTxBytes() : TrafficStats.getMobileTxBytes();

                        dataUsageMb += rxMbs;

                        // Usage is persisted while a network is connected (also at and over the cap,
                        // which the check below reads); with no connection the web view is told to disconnect.
                            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                            boolean isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager
                                    .getActiveNetworkInfo()
                                    .isConnected();
                            if (isConnected) {
                                AppPreferences.prefsEditor.putString("data_usage", String.valueOf(dataUsageMb));
                                AppPreferences.prefsEditor.commit();
                            }else {                                disconnectWebView();
                            }


                        // Compares the persisted value, so a total reached while offline is caught
                        // only after it is next stored.
                        if(Double.parseDouble(AppPreferences.getDataUsage())>=dataLimitMb){
                            disconnectWebView();
                            stopTimer();
                        }
                    }

                    if (!PEPE_MainActivity.isVpnConnected()){
                        stopTimer();
                    }
                    // stopTimer nulls the handler, so any stop earlier in this tick prevents
                    // rescheduling.
                    if (timerHandler != null)
                    {
                        timerHandler.postDelayed(this, 500);
                    }

                }
            }, 500);
        }

    }
    /**
     * When true, the screen-state check in the tick no longer stops the loop.
     */
    public static boolean keepAlive = false;
    /**
     * Drops every pending tick and nulls the handler, so the next startTimer creates a new loop
     * and reloads the stored total.
     */
    public static void stopTimer(){
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }
    public static void disconnectWebView(){

        if (PEPE_MainActivity.webView != null) {
            PEPE_MainActivity.webView.loadUrl("javascript:customDisconnect()");
        }
    }
    /**
     * Takes new baselines only when the type changes, because Wi-Fi readings use device totals and
     * other types use mobile counters, and mixing the two would add a false jump.
     */
    public static void updateTrafficCounters(int networkType) {
        if (UsageMonitor.networkType != networkType) {
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                rxBytesStart = TrafficStats.getTotalRxBytes();
                txBytesStart = TrafficStats.getTotalTxBytes();
            } else {
                rxBytesStart = TrafficStats.getMobileRxBytes();
                txBytesStart = TrafficStats.getMobileTxBytes();
            }
            UsageMonitor.networkType = networkType;
        }
    }
    /**
     * Returns the active network's type; when nothing is connected it shows a toast, disconnects
     * the web view, stops the loop and returns 0, which equals ConnectivityManager.TYPE_MOBILE, so
     * baselines then switch to the mobile counters.
     */
    public static int getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return networkInfo.getType();
        }
        else {
            Toast.makeText(appContext, "Check Your Network Connection", Toast.LENGTH_SHORT).show();
            disconnectWebView();
            stopTimer();
        }
        return 0;
    }

    public static int activeCount = 0;



    public static String interstitialAdUnitId = "11";

    public static String serverRegionCode = "11";
    public static String serverPortCode = "11";
    public static String serverProtocolCode = "11";
    public static String serverCipherCode = "11";
    public static String serverAuthCode = "11";

    public static String networkTypeCode = "1";

    /**
     * ServerClickListener sets these and ServerAdapter compares selectedServerName to mark the
     * chosen row.
     */
    public static String selectedServerName, selectedCountryName;
}
